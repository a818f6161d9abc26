/* Stand-in (stubs/) for the management server's managed object: a system, a query, a user or a collection. */
package com.hp.mx.core.objectmodel;

public class MxObject
{
	private final MxObjectID objectID;
	private final String name;

	public MxObject(MxObjectID objectID, String name)
	{
		this.objectID = objectID;
		this.name = name;
	}

	public MxObjectID getObjectID()
	{
		return objectID;
	}

	public String getName()
	{
		return name;
	}
}
