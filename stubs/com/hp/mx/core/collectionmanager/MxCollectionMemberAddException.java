/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.collectionmanager;

import com.hp.mx.exceptions.MxException;

public class MxCollectionMemberAddException extends MxException
{
	public MxCollectionMemberAddException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
