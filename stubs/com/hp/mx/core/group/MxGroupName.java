/* Stand-in (stubs/) for the management server's collection name: 1 to 255 characters, no control characters. */
package com.hp.mx.core.group;

import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;

public class MxGroupName
{
	private final String name;

	public MxGroupName(String name) throws MxInvalidObjectNameException
	{
		validate(name);
		this.name = name;
	}

	public static void validate(String name) throws MxInvalidObjectNameException
	{
		if (name == null || name.isBlank() || name.length() > 255 || name.chars().anyMatch(Character::isISOControl))
			throw new MxInvalidObjectNameException("INVALID_NAME_MESSAGE", "The name given for {0} is not valid.");
	}

	public String toString()
	{
		return name;
	}
}
