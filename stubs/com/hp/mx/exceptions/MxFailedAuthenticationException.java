/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.exceptions;

public class MxFailedAuthenticationException extends MxException
{
	public MxFailedAuthenticationException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
