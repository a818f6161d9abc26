package com.hp.mx.cli2.mxglobalprotocolsettings;

/**
 * This class defines an exception that is thrown when and element is 
 * missing a required attribute
 *
 */

public class MissingAttributeException extends Exception
{
	/**
	 * Names of the element and of its missing attribute, stored as given.
	 */
	public String elementName;
	public String attributeName;

	public MissingAttributeException(String elementName,
									 String attributeName)
	{
		this.elementName = elementName;
		this.attributeName = attributeName;
	}
}
