/*
 * Builds the master help index from a tools file. Each line of that file holds a tool name
 * followed by its help text, or by the name of a file that holds it.
 */
package com.hp.mx.cli2.mxmergehelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.cli2.CommandTestCase;

import org.junit.Test;

public class DoMergeHelpCommandTest extends CommandTestCase
{
	@Test
	public void theIndexNamesEachToolWithItsHelp() throws Exception
	{
		write("tools", "ping Sends an echo.\ntrace Shows the route.\nssh ssh.txt\n");
		write("ssh.txt", "Opens a shell.");
		assertEquals(0, run("mxmergehelp"));
		assertEquals("mxmergehelp has finished.\n", out);
		// The help of ssh comes from ssh.txt, so its text appears in place of the file name.
		String index = read("help/masterindex.html");
		assertTrue(index.contains("<dt>ping</dt>") && index.contains("<dd>Sends an echo.</dd>"));
		assertTrue(index.contains("<dt>trace</dt>") && index.contains("<dd>Opens a shell.</dd>"));
		write("tools", "trace Shows the route.\n");
		assertEquals(0, run("mxmergehelp"));
		// Each run rebuilds the index, so a tool removed from the tools file drops out of it.
		assertFalse(read("help/masterindex.html").contains("ping"));
	}

	@Test
	public void anIndexThatCanNotBeWrittenFails() throws Exception
	{
		// A plain file named help keeps the index from being written, which gives code 1.
		write("help", "a plain file");
		assertEquals(1, run("mxmergehelp"));
		assertEquals("The help of the tools could not be merged into the master help index.\n", err);
	}
}
