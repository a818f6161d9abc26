/* Stand-in (stubs/) for the management server's global settings, kept in globalsettings.properties. */
package com.hp.mx.database;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;

public class GlobalSettings
{
	private static final String FILE = "globalsettings.properties";

	public static Map getSettings()
	{
		Properties settings = new Properties();
		if (MxDataStore.file(FILE).exists())
			try (InputStream in = new FileInputStream(MxDataStore.file(FILE)))
			{
				settings.load(in);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		return settings;
	}

	public static String getProperty(String key, String defaultValue)
	{
		return ((Properties) getSettings()).getProperty(key, defaultValue);
	}

	public static void setProperty(String key, String value)
	{
		Properties settings = (Properties) getSettings();
		settings.setProperty(key, value);
		MxDataStore.file(FILE).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(MxDataStore.file(FILE)))
		{
			settings.store(out, null);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
