/* Stand-in (stubs/) for the management server's transaction made for a user. */
package com.hp.mx.core.daemon;

import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCoreTransaction implements MxTransaction
{
	public MxCoreTransaction(MxObjectID userID)
	{
	}
}
