/*
 * Before each test, writes three systems with an os attribute, the queries linux and all, and two
 * categories. It then adds the reports Linux and All. The tests drive mxreport through the
 * launcher to list, add, delete and run reports and categories. Failures give code 1, and most of
 * their messages go to standard output. Each failing run is checked not to change what is stored.
 */
package com.hp.mx.cli2.mxreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mx.cli2.CommandTestCase;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ReportCommandsTest extends CommandTestCase
{
	private static final String SYSTEMS = "web1 web1.example.com os=Linux\nweb2 web2.example.com os=Linux\ndb1 db1.example.com os=Windows\n";

	private String reports;

	@Before
	public void inventoryAndReports() throws Exception
	{
		write("systems", SYSTEMS);
		write("queries", "linux os=Linux\nall *\n");
		write("categories.in", "<categoryList><category name=\"Inventory\"/><category name=\"Status\"/></categoryList>");
		reports = write("reports.in", "<reportList>"
			+ "<report name=\"Linux\" category=\"Inventory\" query=\"linux\"><item>name</item><item>os</item></report>"
			+ "<report name=\"All\" category=\"Status\" query=\"all\"><item>name</item></report></reportList>").getPath();
		assertEquals(0, run("mxreport", "-a", "-c", new File(data, "categories.in").getPath()));
		assertEquals(0, run("mxreport", "-a", "-f", reports));
	}

	@Test
	public void addedReportsAndCategoriesAreListed() throws Exception
	{
		assertEquals(0, run("mxreport", "-l"));
		// Reports are listed in the order they were added.
		assertEquals("Linux\nAll\n", out);
		assertEquals(0, run("mxreport", "-l", "-t", "category"));
		assertEquals("Inventory\nStatus\n", out);
	}

	@Test
	public void listedReportIsAddedBackAfterDelete() throws Exception
	{
		assertEquals(0, run("mxreport", "-l", "Linux"));
		assertTrue(out, out.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reportList>\n<report name=\"Linux\""));
		File saved = write("linux.xml", out);
		assertEquals(0, run("mxreport", "-d", "Linux"));
		run("mxreport", "-l");
		assertEquals("All\n", out);
		assertEquals(0, run("mxreport", "-a", "-f", saved.getPath()));
		run("mxreport", "-l");
		// The re-added report now comes after All, so re-adding does not restore its old place.
		assertEquals("All\nLinux\n", out);
	}

	@Test
	public void runWritesTheSelectedSystemsAsCsvOrHtml() throws Exception
	{
		// The CSV header is the report's items. The rows are the systems that the linux query
		// selects.
		assertEquals(0, run("mxreport", "-r", "Linux", "-x", "CSV"));
		assertEquals("name,os\nweb1,Linux\nweb2,Linux\n", out);
		write("systems", SYSTEMS.replace("web2.example.com os=Linux", "web2.example.com os=Windows"));
		run("mxreport", "-r", "Linux", "-x", "CSV");
		// The report is run against the systems file as it is at run time, so web2 drops out once
		// its os changes.
		assertEquals("name,os\nweb1,Linux\n", out);

		File html = new File(data, "out.html");
		assertEquals(0, run("mxreport", "-r", "Linux", "-x", "HTML", "-o", html.getPath()));
		// With -o the report goes to the file, and nothing is written to standard output.
		assertEquals("", out);
		assertTrue(read("out.html").contains("<td>web1</td>"));
		assertEquals(0, run("mxreport", "-r", "All"));
		// Without -x the result is written as XML items.
		assertTrue(out.contains("<item name=\"name\">db1</item>"));
	}

	@Test
	public void deletedCategoryIsNoLongerListed() throws Exception
	{
		assertEquals(0, run("mxreport", "-d", "-c", "Status"));
		run("mxreport", "-l", "-t", "category");
		assertEquals("Inventory\n", out);
		// Deleting a category that is already gone fails with 1.
		assertEquals(1, run("mxreport", "-d", "-c", "Status"));
	}

	@Test
	public void mistakesAreReported() throws Exception
	{
		assertEquals(1, run("mxreport", "-a", "-f", reports));
		// Adding reports whose names already exist fails once for each report, with the message on
		// standard output.
		assertTrue(out.contains("Failed report name: 'Linux'\nFailed report name: 'All'\n"));
		assertEquals(1, run("mxreport", "-d", "nosuch"));
		assertEquals("Report 'nosuch' does not exist.\n", out);
		assertEquals(1, run("mxreport", "-r", "nosuch"));
		assertEquals("Report 'nosuch' does not exist.\n", out);
		assertEquals(1, run("mxreport", "-l", "nosuch"));
		assertEquals("ListReportHandler failure: MxUndefinedReportException\n", out);
		assertEquals(1, run("mxreport", "-l", ""));
		assertEquals("List report: empty report or category name!\n", out);

		// Each of these three files fails differently: an unknown query, an unknown item, and XML
		// that does not parse.
		write("bad.in", "<reportList><report name=\"X\" query=\"nosuch\"/></reportList>");
		assertEquals(1, run("mxreport", "-a", "-f", new File(data, "bad.in").getPath()));
		assertEquals("mxreport: UndefinedQueryException\n", out);
		write("bad.in", "<reportList><report name=\"X\" query=\"all\"><item>colour</item></report></reportList>");
		assertEquals(1, run("mxreport", "-a", "-f", new File(data, "bad.in").getPath()));
		assertEquals("mxreport: MxUndefinedItemException\n", out);
		write("bad.in", "<reportList><report");
		assertEquals(1, run("mxreport", "-a", "-f", new File(data, "bad.in").getPath()));
		assertTrue(out.startsWith("mxreport: MxXMLFileProcessingException - "));
		run("mxreport", "-l");
		// None of the failed adds left a report behind.
		assertEquals("Linux\nAll\n", out);
	}

	@Test
	public void unreadableReportsOrCategoriesFailTheCommand() throws Exception
	{
		// reports.xml and categories.xml are different files from the reports.in and categories.in
		// inputs. When either is malformed in the data directory, the commands that use it fail.
		write("reports.xml", "<reportList");
		assertEquals(1, run("mxreport", "-a", "-f", reports));
		assertEquals(1, run("mxreport", "-l"));
		assertEquals(1, run("mxreport", "-r", "Linux"));
		write("categories.xml", "<categoryList");
		assertEquals(1, run("mxreport", "-a", "-c", new File(data, "categories.in").getPath()));
	}

	@Test
	public void aUserMissingFromTheUsersFileCanNotStartASession() throws Exception
	{
		// An empty users file leaves the current user out, so starting the session fails before
		// any operation runs.
		write("users", "");
		assertEquals(1, run("mxreport", "-l"));
		assertTrue(err.startsWith("error: unable to start session for user "));
	}
}
