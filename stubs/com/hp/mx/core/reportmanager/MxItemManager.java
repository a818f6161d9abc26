/* Stand-in (stubs/) for the management server's report items: a report's columns are the systems' attributes. */
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.database.MxDataStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MxItemManager
{
	/** name, host and every attribute of some system, read once. */
	private final Set<String> items = new HashSet<>();

	MxItemManager()
	{
		items.add("name");
		items.add("host");
		for (Map<String, String> system : MxDataStore.systems())
			items.addAll(system.keySet());
	}

	public static MxItemManager getDefaultManager() throws MxObjectPersistenceException
	{
		return new MxItemManager();
	}

	public boolean isItemDefined(String item)
	{
		return items.contains(item);
	}
}
