/*
 * Runs mxglobalsettings with full rights, setting values with -s and listing them with -ld. A new
 * name is stored only after a yes answer on standard input, or without asking when -f is given.
 * Setting requires full rights, and options that match no syntax line give the usage and code 2.
 */
package com.hp.mx.cli2.mxglobalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.cli2.CommandTestCase;

import org.junit.Test;

public class GlobalSettingsCommandsTest extends CommandTestCase
{
	@Test
	public void setThenListAllSortedOrTheNamedOnes() throws Exception
	{
		assertEquals(0, run("mxglobalsettings", "-s", "-f", "b=two", "a=1"));
		assertEquals(0, run("mxglobalsettings", "-ld"));
		// The names were set as b then a, and the listing shows them sorted.
		assertEquals("a = 1\nb = two\n", out);
		assertEquals(0, run("mxglobalsettings", "-ld", "b"));
		assertEquals("b = two\n", out);
	}

	@Test
	public void newNameIsStoredOnlyWhenTheUserSaysYes() throws Exception
	{
		assertEquals(0, runWithInput("n\n", "mxglobalsettings", "-s", "newname=3"));
		// The prompt names the new setting, and the answer "n" leaves it unstored.
		assertTrue(out.contains("newname"));
		assertEquals(-1, run("mxglobalsettings", "-ld", "newname"));
		assertEquals(0, runWithInput("y\n", "mxglobalsettings", "-s", "newname=3"));
		// newname exists by now, so even an empty input stores 4.
		assertEquals(0, runWithInput("", "mxglobalsettings", "-s", "newname=4"));
		run("mxglobalsettings", "-ld", "newname");
		assertEquals("newname = 4\n", out);
	}

	@Test
	public void undefinedNameIsReportedAndTheOthersStillListed() throws Exception
	{
		run("mxglobalsettings", "-s", "-f", "a=1");
		assertEquals(-1, run("mxglobalsettings", "-ld", "nosuch", "a"));
		// An undefined name gives -1 and an error, yet the names that do exist are still listed.
		assertEquals("The setting nosuch is not defined.\n", err);
		assertEquals("a = 1\n", out);
	}

	@Test
	public void onlyFullRightsMaySet() throws Exception
	{
		setRights("LIMITED_RIGHTS");
		assertEquals(-1, run("mxglobalsettings", "-s", "-f", "a=1"));
		assertTrue(err.contains("full rights"));
		// Full rights held by another user do not count for the current user.
		write("users", "someoneelse FULL_RIGHTS\n");
		assertEquals(-1, run("mxglobalsettings", "-s", "-f", "a=1"));
		run("mxglobalsettings", "-ld");
		assertEquals("", out);
	}

	@Test
	public void optionsThatMatchNoSyntaxPrintTheUsage() throws Exception
	{
		// -s without any setting matches no syntax line, so the launcher prints the usage and
		// returns 2.
		assertEquals(2, run("mxglobalsettings", "-s"));
		assertTrue(err.contains("mxglobalsettings -s [-f] <setting> ..."));
	}
}
