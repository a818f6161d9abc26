/* Stand-in (stubs/) for the management server's collection: a named, typed list of members under a parent. */
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MxCollection extends MxObject
{
	private final int type;
	private final String parent;
	private final List<MxCollectionMember> members = new ArrayList<>();

	public MxCollection(String name, int type, String parent)
	{
		super(new MxObjectID("COLLECTION:" + name, 0), name);
		this.type = type;
		this.parent = parent;
	}

	/** 1 for a system collection, 2 for an event collection. */
	public int getType()
	{
		return type;
	}

	public String getTypeString(int type)
	{
		return type == 2 ? "event" : "system";
	}

	public String getParent()
	{
		return parent;
	}

	public String getDisplayName(Locale locale)
	{
		return getName();
	}

	public MxCollectionMember[] getMembers()
	{
		return members.toArray(new MxCollectionMember[0]);
	}

	/** The collection's own list of members, in order. */
	public List<MxCollectionMember> getMemberList()
	{
		return members;
	}
}
