/* Stand-in (stubs/) for the management server's node client: the systems of the data directory's systems file. */
package com.hp.mx.core.client;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.database.MxDataStore;
import com.hp.mx.exceptions.MxException;

import java.util.Map;

public class MxNodeClient
{
	public MxObject getNodeByNodeOrHostName(String name, boolean refresh) throws MxException
	{
		for (Map<String, String> system : MxDataStore.systems())
			if (name.equals(system.get("name")) || name.equals(system.get("host")))
				return new MxObject(new MxObjectID("NODE:" + system.get("name"), 0), system.get("name"));
		throw new MxException("NODE_UNDEFINED_MESSAGE", "The system " + name + " named for {0} is not defined.");
	}
}
