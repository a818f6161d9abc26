/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.objectmodel;

import com.hp.mx.exceptions.MxException;

public class MxObjectPersistenceException extends MxException
{
	public MxObjectPersistenceException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
