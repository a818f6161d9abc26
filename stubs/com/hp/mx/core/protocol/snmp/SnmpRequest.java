/* Stand-in (stubs/) for the management server's SNMP engine: keeps the default timeout and retries. */
package com.hp.mx.core.protocol.snmp;

import com.hp.mx.database.GlobalSettings;

public class SnmpRequest
{
	public static int defaultTimeoutSeconds = 5;
	public static int defaultRetries = 2;

	public static void updateSnmpDefaultSettings()
	{
		defaultTimeoutSeconds = Integer.parseInt(GlobalSettings.getProperty("NetworkTimeout", "5"));
		defaultRetries = Integer.parseInt(GlobalSettings.getProperty("NetworkRetries", "2"));
	}
}
