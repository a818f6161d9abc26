/* Stand-in (stubs/) for the management server's resource lookup: loads a bundle by its base name. */
package com.hp.mx.portal.res;

import java.util.Locale;
import java.util.ResourceBundle;

public class MxResourceBean
{
	private final ResourceBundle bundle;

	public MxResourceBean(Locale locale, String baseName)
	{
		bundle = ResourceBundle.getBundle(baseName, locale);
	}

	public ResourceBundle getBundle()
	{
		return bundle;
	}
}
