package com.hp.mx.cli2.mxcollection;

import com.hp.mx.cli2.mxglobalprotocolsettings.InvalidAttributeValueException;
import com.hp.mx.cli2.mxglobalprotocolsettings.MissingAttributeException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Builds the elements of the collection XML documents, in the namespace of MxCollection5.0.0.0.xsd,
 * and reads their attributes. The last argument of each get method says whether the attribute is
 * optional: an absent optional attribute gives null, -99 or false, an absent required one throws
 * MissingAttributeException, and a value of the wrong form throws InvalidAttributeValueException.
 */
public class CollectionJDOMUtility
{
	private Namespace m_currentNamespace = Namespace.getNamespace("http://www.hp.com/hpsim" + "5.0.0.0");

	public Element newElement(String elementName)
	{
		return new Element(elementName, m_currentNamespace);
	}

	public Element newElement(String elementName, String attribute1Name, String attribute1Value,
							  String attribute2Name, String attribute2Value)
	{
		Element element = newElement(elementName);
		element.setAttribute(attribute1Name, attribute1Value);
		element.setAttribute(attribute2Name, attribute2Value);
		return element;
	}

	public Element newElement(String elementName, Hashtable attributes)
	{
		Element element = newElement(elementName);
		Iterator iter = attributes.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next();
			element.setAttribute((String) entry.getKey(), (String) entry.getValue());
		}
		return element;
	}

	/**
	 * A required attribute may not be empty.
	 */
	public String getStringAttribute(Element element, String attributeName, boolean optional)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		Attribute attribute = getAttribute(element, attributeName, optional);
		if (attribute == null)
		{
			return null;
		}
		if (!optional && attribute.getValue().equals(""))
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}
		return attribute.getValue();
	}

	public int getIntegerAttribute(Element element, String attributeName, boolean optional)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		Attribute attribute = getAttribute(element, attributeName, optional);
		try
		{
			return attribute == null ? -99 : attribute.getIntValue();
		}
		catch (DataConversionException e)
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}
	}

	public boolean getBooleanAttribute(Element element, String attributeName, boolean optional)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		Attribute attribute = getAttribute(element, attributeName, optional);
		try
		{
			return attribute != null && attribute.getBooleanValue();
		}
		catch (DataConversionException e)
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}
	}

	// Returns the attribute, or null when it is absent and optional.
	private Attribute getAttribute(Element element, String attributeName, boolean optional)
		throws MissingAttributeException
	{
		Attribute attribute = element.getAttribute(attributeName);
		if (attribute == null && !optional)
		{
			throw new MissingAttributeException(element.getName(), attributeName);
		}
		return attribute;
	}
}
