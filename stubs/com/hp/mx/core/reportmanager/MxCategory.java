/* Stand-in (stubs/) for the management server's report category, kept as its XML element: <category name="..."/>. */
package com.hp.mx.core.reportmanager;

import org.jdom.Element;

public class MxCategory
{
	private final Element element;

	MxCategory(Element element)
	{
		this.element = element;
	}

	Element getElement()
	{
		return element;
	}

	public String getName()
	{
		return element.getAttributeValue("name");
	}
}
