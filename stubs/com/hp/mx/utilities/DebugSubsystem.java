/* Stand-in (stubs/) for the management server's debug log of a class; it writes to standard error when mx.debug is true. */
package com.hp.mx.utilities;

public class DebugSubsystem
{
	private final String name;

	public DebugSubsystem(Class owner)
	{
		name = owner.getName();
	}

	public void fine(String message)
	{
		if (Boolean.getBoolean("mx.debug"))
			System.err.println(name + ": " + message);
	}

	public void error(String message)
	{
		fine(message);
	}

	public void exception(Throwable e)
	{
		fine(e.toString());
	}
}
