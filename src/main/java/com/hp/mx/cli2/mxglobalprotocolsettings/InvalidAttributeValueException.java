package com.hp.mx.cli2.mxglobalprotocolsettings;

/**
 * This class defines an exception that is thrown when an attribute of an
 * element has a value that is not allowed
 *
 */

public class InvalidAttributeValueException extends Exception
{
	/**
	 * Names of the element and of its attribute, and the rejected value, stored as given.
	 */
	public String elementName;
	public String attributeName;
	public String value;

	public InvalidAttributeValueException(String elementName,
										  String attributeName,
										  String value)
	{
		this.elementName = elementName;
		this.attributeName = attributeName;
		this.value = value;
	}
}
