/* Stand-in (stubs/) for the management server's reachability check: keeps its ping type, timeout and retries. */
package com.hp.mx.core.protocol.reachable;

import com.hp.mx.database.GlobalSettings;

public class Reachable
{
	public static String checkType = "icmp";
	public static int timeoutSeconds = 5;
	public static int retries = 2;

	public static void refreshSettings()
	{
		checkType = GlobalSettings.getProperty("NodeReachableCheckType", "icmp");
		timeoutSeconds = Integer.parseInt(GlobalSettings.getProperty("IcmpTimeout", "5"));
		retries = Integer.parseInt(GlobalSettings.getProperty("IcmpRetries", "2"));
	}
}
