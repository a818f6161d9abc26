/* Stand-in (stubs/) for the management server's object identifier: a kind and name, and a key. */
package com.hp.mx.core.objectmodel;

import com.hp.mx.core.subjects.usermanager.MxUserName;

public class MxObjectID
{
	private final String id;
	private final int key;

	public MxObjectID(String id, int key)
	{
		this.id = id;
		this.key = key;
	}

	public MxObjectID(MxUserName userName)
	{
		this("USER:" + userName, 0);
	}

	public int getKey()
	{
		return key;
	}

	public boolean equals(Object other)
	{
		return other instanceof MxObjectID && ((MxObjectID) other).id.equals(id);
	}

	public int hashCode()
	{
		return id.hashCode();
	}

	public String toString()
	{
		return id;
	}
}
