/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedUserException extends MxException
{
	public MxUndefinedUserException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
