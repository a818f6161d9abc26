/* Stand-in (stubs/) for the management server's report items: a report's columns are the systems' attributes. */
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.database.MxDataStore;

import java.util.Map;

public class MxItemManager
{
	public static MxItemManager getDefaultManager() throws MxObjectPersistenceException
	{
		return new MxItemManager();
	}

	/** An item is known when it is name, host or an attribute of some system. */
	public boolean isItemDefined(String item)
	{
		if (item.equals("name") || item.equals("host"))
			return true;
		for (Map<String, String> system : MxDataStore.systems())
			if (system.containsKey(item))
				return true;
		return false;
	}
}
