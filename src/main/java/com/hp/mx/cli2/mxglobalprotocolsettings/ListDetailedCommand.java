package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * This command lists the global protocol settings.  The output is
 * formatted in a human-readable and localized form.
 *
 */
public class ListDetailedCommand implements ClifCommand
{
    private MessageWriter	outWriter;	// CLIF's stdout
    private MessageWriter	errWriter;	// CLIF's stderr
	private ResourceBundle 	rb; 		// ResourceBundle to use

	/**
	 * Prints one localized line per setting and always returns 0. The document is requested with
	 * display annotations, so boolean values arrive marked as resource keys.
	 */
	public int execute(ClifSession session) 
	{
		outWriter = session.getStdOutWriter();
		errWriter = session.getStdErrWriter();

		MxResourceBean mrb = new MxResourceBean(session.getLocale(),
			"com.hp.mx.cli2.mxglobalprotocolsettings.resource.mxglobalprotocolsettings");
		rb = mrb.getBundle();

		// get the global protocol settings
		Document document = (new Utility(outWriter, errWriter, rb)).getGlobalProtocolSettings(true);

		// process the document
		Element rootElement = document.getRootElement();
		// Children are printed in document order, which is the order getGlobalProtocolSettings
		// adds them.
		Iterator iterElements = rootElement.getChildren().iterator();
		while (iterElements.hasNext())
		{
			Element element = (Element)iterElements.next();
			listElement(element);
		}
		return 0;
	}


	/**
	 * This method lists one of the elements of the global protocol settings.
	 */
	private void listElement(Element element) 
	{
		// get the attribute value
		Attribute attribute, value = null;
		boolean valueIsLocalizable = false;
		// The value is the last attribute not named "localizable". The presence of "localizable"
		// alone, whatever its value, marks the value as a resource key.
		Iterator iterAttributes =  element.getAttributes().iterator();
		while (iterAttributes.hasNext())
		{
			attribute = (Attribute)iterAttributes.next();
			if (attribute.getName().equals("localizable"))
			{
				valueIsLocalizable = true;
				continue;
			}
			value = attribute;
		}

		String valueString;
		// The element name, and a localizable value, must both be keys in the bundle, or
		// ResourceBundle throws MissingResourceException.
		if (valueIsLocalizable)
		{
			// value is a resource key
			valueString = rb.getString(value.getValue());
		}
		else
		{
			// value is not localizable, it's just a string
			valueString = value.getValue();
		}

		// print element name with value for easier reading
		outWriter.println(MessageFormat.format(rb.getString("output.oneAttribute"), rb.getString(element.getName()), valueString));
	}

}
