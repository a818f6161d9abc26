/*
 * Stand-in (stubs/) for the management server's report, kept as its XML element:
 * <report name="..." category="..." query="..."><item>column</item>...</report>.
 */
package com.hp.mx.core.reportmanager;

import org.jdom.Element;

public class MxReport
{
	private final Element element;

	public MxReport()
	{
		this(new Element("report"));
	}

	MxReport(Element element)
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
