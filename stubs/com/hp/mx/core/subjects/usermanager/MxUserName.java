/* Stand-in (stubs/) for the management server's user name. */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;

public class MxUserName
{
	private final String name;

	public MxUserName(String name) throws MxInvalidObjectNameException
	{
		if (name == null || name.isBlank())
			throw new MxInvalidObjectNameException("INVALID_USER_NAME", "The user name {0} is not valid.");
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
