/* Stand-in (stubs/) for the management server's paths: the folder for NAME is the system property mx.name (e.g. mx.xsd). */
package com.hp.mx.utilities;

import java.io.File;

public class MxPathProperty
{
	public static MxPathProperty getInstance()
	{
		return new MxPathProperty();
	}

	public static File getExpandedPath(String name)
	{
		return new File(System.getProperty("mx." + name.toLowerCase(), "."));
	}
}
