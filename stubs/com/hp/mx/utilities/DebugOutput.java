/* Stand-in (stubs/) for the management server's debug output; debug lines go to standard error when mx.debug is true. */
package com.hp.mx.utilities;

public class DebugOutput
{
	public static void initializeServerSideDebugs(String name)
	{
		new DebugSubsystem(DebugOutput.class).fine("debugs initialized for " + name);
	}
}
