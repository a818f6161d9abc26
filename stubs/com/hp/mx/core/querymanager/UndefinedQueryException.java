/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.querymanager;

import com.hp.mx.exceptions.MxException;

public class UndefinedQueryException extends MxException
{
	public UndefinedQueryException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
