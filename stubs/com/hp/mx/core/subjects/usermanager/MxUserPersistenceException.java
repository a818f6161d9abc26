/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.exceptions.MxException;

public class MxUserPersistenceException extends MxException
{
	public MxUserPersistenceException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
