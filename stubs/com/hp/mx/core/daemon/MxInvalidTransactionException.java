/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.daemon;

import com.hp.mx.exceptions.MxException;

public class MxInvalidTransactionException extends MxException
{
	public MxInvalidTransactionException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
