/* Stand-in (stubs/) for the management server's node access control; this stand-in controls nothing. */
package com.hp.mx.nodesecurity;

public class MxNodeAccessControllerFactory
{
	public static Object getNodeAccessController()
	{
		return new Object();
	}
}
