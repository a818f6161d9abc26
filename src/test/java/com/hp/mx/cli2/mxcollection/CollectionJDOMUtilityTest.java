/*
 * Checks the attribute readers of CollectionJDOMUtility on elements it builds itself. An absent
 * optional attribute gives null, -99 or false, and an absent required one throws. A value of the
 * wrong form throws whether or not the attribute is optional.
 */
package com.hp.mx.cli2.mxcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.cli2.mxglobalprotocolsettings.InvalidAttributeValueException;
import com.hp.mx.cli2.mxglobalprotocolsettings.MissingAttributeException;

import org.jdom.Element;
import org.junit.Test;

public class CollectionJDOMUtilityTest
{
	private final CollectionJDOMUtility utility = new CollectionJDOMUtility();
	private final Element member = utility.newElement("member", "hidden", "true", "display-status", "3");

	@Test
	public void absentOptionalAttributesGiveNullMinus99AndFalse() throws Exception
	{
		Element empty = utility.newElement("member");
		assertNull(utility.getStringAttribute(empty, "parent", true));
		assertEquals(-99, utility.getIntegerAttribute(empty, "display-status", true));
		assertFalse(utility.getBooleanAttribute(empty, "hidden", true));
		assertEquals(3, utility.getIntegerAttribute(member, "display-status", false));
		assertTrue(utility.getBooleanAttribute(member, "hidden", false));
	}

	@Test
	public void absentRequiredAttributeIsMissing() throws Exception
	{
		try
		{
			utility.getStringAttribute(member, "name", false);
			fail();
		}
		catch (MissingAttributeException e)
		{
			assertEquals("member", e.elementName);
			assertEquals("name", e.attributeName);
		}
	}

	@Test
	public void valuesOfTheWrongFormAreInvalid() throws Exception
	{
		// hidden "maybe" is not a boolean, name "" is empty, and display-status "x" is not an
		// integer.
		Element wrong = utility.newElement("member", "hidden", "maybe", "name", "");
		wrong.setAttribute("display-status", "x");
		for (String name : new String[] { "hidden", "display-status", "name" })
		{
			try
			{
				if (name.equals("hidden"))
					utility.getBooleanAttribute(wrong, name, true);
				else if (name.equals("display-status"))
					utility.getIntegerAttribute(wrong, name, true);
				else
					utility.getStringAttribute(wrong, name, false);
				// fail throws an AssertionError, which the catch below does not take, so a reader
				// that accepts a bad value fails the test and names the attribute.
				fail(name);
			}
			catch (InvalidAttributeValueException e)
			{
				assertEquals(name, e.attributeName);
			}
		}
	}
}
