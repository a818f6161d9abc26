/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.utilities.xml;

import com.hp.mx.exceptions.MxException;

public class MxXMLFileProcessingException extends MxException
{
	public MxXMLFileProcessingException(String messageKey, String message)
	{
		super(messageKey, message);
	}

	public static String getMessage(MxXMLFileProcessingException e)
	{
		return e.getMessage();
	}
}
