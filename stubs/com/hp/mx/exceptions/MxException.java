/*
 * Stand-in (stubs/) for the management server's base exception. Its localized message is a
 * MessageFormat pattern with {0} for the object's name; its key names the message.
 */
package com.hp.mx.exceptions;

public class MxException extends Exception
{
	private String messageKey;

	public MxException()
	{
	}

	public MxException(String messageKey, String message)
	{
		super(message);
		this.messageKey = messageKey;
	}

	public String getMessageKey()
	{
		return messageKey;
	}
}
