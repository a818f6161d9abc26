/*
 * Before each test, writes three systems and an "all" query into the test's data directory. It
 * then adds collections A and B, with B nested under A through its parent attribute. The tests
 * drive mxcollection through the launcher and check its output text, its error text and its return
 * code. Collection XML is built by file(), which wraps elements in a collection-list in the
 * namespace that CollectionJDOMUtility uses.
 */
package com.hp.mx.cli2.mxcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.cli2.CommandTestCase;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class CollectionCommandTest extends CommandTestCase
{
	private String collections;

	@Before
	public void inventoryAndCollections() throws Exception
	{
		write("systems", "web1 web1.example.com\nweb2 web2.example.com\ndb1 db1.example.com\n");
		write("queries", "all *\n");
		// Member web2 is given by its full host name, which the listing shows as web2.
		collections = file("<collection name=\"A\" type=\"system\"><member name=\"web1\" type=\"node\"/>"
			+ "<member name=\"web2.example.com\" type=\"node\"/><member name=\"all\" type=\"query\"/></collection>"
			+ "<collection name=\"B\" type=\"system\" parent=\"A\"><member name=\"db1\" type=\"node\"/></collection>");
		assertEquals(0, run("mxcollection", "-a", "-f", collections));
	}

	private String file(String collectionElements) throws Exception
	{
		// nanoTime makes each input file name distinct, so several files in one test do not
		// overwrite each other.
		return write("in" + System.nanoTime() + ".xml", "<collection-list xmlns=\"http://www.hp.com/hpsim5.0.0.0\">"
			+ collectionElements + "</collection-list>").getPath();
	}

	private String members(String memberElements) throws Exception
	{
		// Every member operation below targets collection A only.
		return file("<collection name=\"A\" type=\"system\">" + memberElements + "</collection>");
	}

	private String listA() throws Exception
	{
		assertEquals(0, run("mxcollection", "-lf", "A"));
		return out;
	}

	@Test
	public void namesAreListedAsAnIndentedTree() throws Exception
	{
		assertEquals(0, run("mxcollection", "-ln"));
		// Nesting is shown by a two-space indent. The collections that the store holds besides A
		// and B follow, in this order.
		assertEquals("A\n  B\nPrivateSystemListsOfUser1\nPrivateEventListsOfUser1\n", out);
	}

	@Test
	public void listFilePrintsTheMembersWithTheirAttributes() throws Exception
	{
		String listed = listA();
		assertTrue(listed.contains("<collection name=\"A\" type=\"system\">"));
		assertTrue(listed.contains("name=\"web2\""));
		assertTrue(listed.contains("type=\"query\""));
		// default-view is not in the input, so the listing fills it in.
		assertTrue(listed.contains("default-view=\"treeview\""));
		// The name "shared" lists the shared system and event collections rather than a collection
		// called shared.
		assertEquals(0, run("mxcollection", "-lf", "shared"));
		assertTrue(out.contains("<collection name=\"SharedSystemLists\" type=\"system\">"));
		assertTrue(out.contains("<collection name=\"SharedEventLists\" type=\"event\""));
	}

	@Test
	public void membersAreAddedRemovedReorderedAndModified() throws Exception
	{
		assertEquals(0, run("mxcollection", "-a", "mem", "-f", members("<member name=\"db1\" type=\"node\"/>")));
		assertTrue(listA().contains("name=\"db1\""));
		assertEquals(0, run("mxcollection", "-r", "mem", "-f", members("<member name=\"web1\" type=\"node\"/>")));
		assertFalse(listA().contains("name=\"web1\""));
		// After adding db1 and removing web1, A holds web2, all, B and db1. The reorder file lists
		// all four, which the reorder requires.
		assertEquals(0, run("mxcollection", "-M", "mem", "-f", members("<member name=\"db1\" type=\"node\"/>"
			+ "<member name=\"all\" type=\"query\"/><member name=\"web2\" type=\"node\"/><member name=\"B\" type=\"collection\"/>")));
		String listed = listA();
		assertTrue(listed.indexOf("\"db1\"") < listed.indexOf("\"all\"") && listed.indexOf("\"web2\"") < listed.indexOf("\"B\""));
		assertEquals(0, run("mxcollection", "-m", "mem", "-f", members("<member name=\"web2\" type=\"node\" hidden=\"true\" default-view=\"summary\"/>")));
		// Checks the exact text, including attribute order and a display-status of 0 that the
		// input never gave.
		assertTrue(listA().contains("<member name=\"web2\" display-status=\"0\" type=\"node\" default-view=\"summary\" hidden=\"true\" />"));
	}

	@Test
	public void deletedCollectionIsGoneAndItsListingRecreatesIt() throws Exception
	{
		assertEquals(0, run("mxcollection", "-d", "B"));
		run("mxcollection", "-ln");
		assertFalse(out.contains("B"));
		String listed = listA();
		assertEquals(0, run("mxcollection", "-d", "A"));
		assertEquals(-1, run("mxcollection", "-lf", "A"));
		// Adding the saved -lf output recreates A, and its new listing matches the old one
		// exactly, so -lf output round-trips through -a.
		assertEquals(0, run("mxcollection", "-a", "-f", write("a.xml", listed).getPath()));
		assertEquals(listed, listA());
	}

	@Test
	public void mistakesAreReportedAndChangeNothing() throws Exception
	{
		String before = listA();
		assertEquals(-1, run("mxcollection", "-a", "mem", "-f", members("<member name=\"web1\" type=\"node\"/>")));
		assertEquals("web1 is a member of the collection A already.\n", err);
		assertEquals(-1, run("mxcollection", "-r", "mem", "-f", members("<member name=\"db1\" type=\"node\"/>")));
		assertEquals("db1 is not a member of the collection A.\n", err);
		assertEquals(-1, run("mxcollection", "-M", "mem", "-f", members("<member name=\"web1\" type=\"node\"/>")));
		assertEquals("The members of A can not be reordered: the file must list all of its members.\n", err);
		// The collection lacks a type, so parsing fails with a line and column rather than a
		// per-collection message.
		assertEquals(-1, run("mxcollection", "-a", "-f", file("<collection name=\"C\"/>")));
		assertTrue(err.startsWith("The collections could not be read: error at line 1, column "));
		assertEquals(-1, run("mxcollection", "-d", "nosuch"));
		assertEquals("The collection nosuch does not exist.\n", err);
		assertEquals(-1, run("mxcollection", "-a", "-f", collections));
		// Each collection that already exists is reported on its own line.
		assertEquals("The collection A exists already.\nThe collection B exists already.\n", err);
		// No failed run above changed collection A.
		assertEquals(before, listA());
	}
}
