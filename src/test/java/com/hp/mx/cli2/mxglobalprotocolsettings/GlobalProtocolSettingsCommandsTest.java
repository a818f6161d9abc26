/*
 * Runs mxglobalprotocolsettings with limited rights unless a test changes them. Settings are read
 * back with -ld, whose text for untouched settings is DEFAULTS. Changes are made by editing -lf
 * XML output or with -s name=value pairs. The failure tests check that a rejected run stores
 * nothing.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.cli2.CommandTestCase;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class GlobalProtocolSettingsCommandsTest extends CommandTestCase
{
	private static final String DEFAULTS = "Use ICMP for ping: yes\n"
		+ "Default ping timeout (seconds): 5\n"
		+ "Default ping retries: 2\n"
		+ "Enable WBEM: yes\n"
		+ "Enable HTTP and HTTPS: yes\n"
		+ "Enable SNMP: yes\n"
		+ "Default SNMP timeout (seconds): 5\n"
		+ "Default SNMP retries: 2\n"
		+ "Enable DMI: yes\n";

	@Before
	public void limitedRights() throws Exception
	{
		// Limited rights suffice for every change tested here except in userRightsMayNotSet.
		setRights("LIMITED_RIGHTS");
	}

	@Test
	public void listDetailedShowsTheDefaults() throws Exception
	{
		assertEquals(0, run("mxglobalprotocolsettings", "-ld"));
		assertEquals(DEFAULTS, out);
	}

	@Test
	public void listFileIsReadBackFromAFileAndFromStandardInput() throws Exception
	{
		assertEquals(0, run("mxglobalprotocolsettings", "-lf"));
		String listed = out;
		File file = write("f.xml", listed.replace("default-ping-retries value=\"2\"", "default-ping-retries value=\"4\"")
			.replace("enable-snmp value=\"true\"", "enable-snmp value=\"false\""));
		assertEquals(0, run("mxglobalprotocolsettings", "-f", file.getPath()));
		run("mxglobalprotocolsettings", "-ld");
		// Both retry lines read "retries: 2", so the replacement includes the next line to change
		// only the ping retries to 4.
		assertEquals(DEFAULTS.replace("retries: 2\nEnable WBEM", "retries: 4\nEnable WBEM").replace("SNMP: yes", "SNMP: no"), out);

		// "-" as the filespec makes the command read the XML from standard input.
		assertEquals(0, runWithInput(listed.replace("enable-dmi value=\"true\"", "enable-dmi value=\"false\""), "mxglobalprotocolsettings", "-f", "-"));
		run("mxglobalprotocolsettings", "-ld");
		assertEquals(DEFAULTS.replace("DMI: yes", "DMI: no"), out);
	}

	@Test
	public void listFileNamesTheGivenEncoding() throws Exception
	{
		run("mxglobalprotocolsettings", "-lf", "latin1");
		// The encoding name latin1 appears in the XML declaration as ISO-8859-1.
		assertTrue(out.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
	}

	@Test
	public void setFromTheCommandLine() throws Exception
	{
		assertEquals(0, run("mxglobalprotocolsettings", "-s", "default-snmp-timeout-seconds=30", "use-tcp-for-ping=true"));
		run("mxglobalprotocolsettings", "-ld");
		// use-tcp-for-ping=true turns the ping line from ICMP to TCP.
		assertEquals(DEFAULTS.replace("ICMP", "TCP").replace("SNMP timeout (seconds): 5", "SNMP timeout (seconds): 30"), out);
	}

	@Test
	public void mistakesAreReportedAndNothingIsStored() throws Exception
	{
		assertEquals(-1, run("mxglobalprotocolsettings", "-s", "default-ping-retries=11"));
		assertEquals("The value 11 is not valid for default-ping-retries.\n", err);
		assertEquals(-1, run("mxglobalprotocolsettings", "-s", "nosuch=1"));
		assertEquals("nosuch is not a global protocol setting.\n", err);

		run("mxglobalprotocolsettings", "-lf");
		File file = write("bad.xml", out.replace("default-ping-retries value=\"2\"", "default-ping-retries value=\"3\"")
			.replace("default-snmp-timeout-seconds value=\"5\"", "default-snmp-timeout-seconds value=\"abc\""));
		assertEquals(-1, run("mxglobalprotocolsettings", "-f", file.getPath()));
		assertTrue(err, err.startsWith("The settings could not be read: error at line 9, column 47.\n"));

		assertEquals(-1, run("mxglobalprotocolsettings", "-f", new File(data, "missing.xml").getPath()));
		assertTrue(err, err.startsWith("The file can not be opened.\n"));
		// A file that cannot be opened also prints the usage of the -f form.
		assertTrue(err.contains("mxglobalprotocolsettings -f <filespec>"));

		run("mxglobalprotocolsettings", "-ld");
		// None of the rejected runs above changed a setting.
		assertEquals(DEFAULTS, out);
	}

	@Test
	public void userRightsMayNotSet() throws Exception
	{
		setRights("USER_RIGHTS");
		assertEquals(-1, run("mxglobalprotocolsettings", "-s", "enable-dmi=false"));
		// Each attempt to set is refused with user rights. That includes a file that does not
		// exist, so rights are checked before the file is read.
		assertEquals(-1, runWithInput("<x/>", "mxglobalprotocolsettings", "-f", "-"));
		assertEquals(-1, run("mxglobalprotocolsettings", "-f", "any.xml"));
		// Only the error text of the last run is checked.
		assertTrue(err.contains("limited or full rights"));
		run("mxglobalprotocolsettings", "-ld");
		assertEquals(DEFAULTS, out);
	}
}
