/* Stand-in (stubs/) for the management server's query client: the queries of the data directory's queries file. */
package com.hp.mx.core.client;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.database.MxDataStore;
import com.hp.mx.exceptions.MxException;

public class MxQueryClient
{
	public MxObject getQuery(String name) throws MxException
	{
		if (MxDataStore.query(name) == null)
			throw new MxException("QUERY_UNDEFINED_MESSAGE", "The query " + name + " named for {0} is not defined.");
		return new MxObject(new MxObjectID("QUERY:" + name, 0), name);
	}
}
