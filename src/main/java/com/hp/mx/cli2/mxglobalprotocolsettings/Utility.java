package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifSession;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.protocol.reachable.Reachable;
import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.nodesecurity.MxNodeAccessControllerFactory;
import com.hp.mx.utilities.MxPathProperty;
import com.hp.util.io.MessageWriter;

import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;

/**
 * This class encapsulates the functionality commonly used by the global 
 * protocol settings commands.  This class reads the global protocol settings 
 * from an input stream containing an XML document, validates the document and 
 * saves the settings.  The class also reads the current global protocol 
 * settings and returns and XML JDOM Document tree.
 * 
 */
public class Utility
{
	// The output stream and resource bundle shared by members.
	private MessageWriter	outWriter;	
	private MessageWriter	errWriter;	
	private ResourceBundle 	rb; 		

	// The following values are the attribute strings used in the XML
	// document.
	private final String globalProtocolSettingsElementName		= "global-protocol-settings";
	private final String useIcmpForPingElementName				= "use-icmp-for-ping";
	private final String useTcpForPingElementName				= "use-tcp-for-ping";
	private final String defaultPingTimeoutSecondsElementName	= "default-ping-timeout-seconds";
	private final String defaultPingRetriesElementName			= "default-ping-retries";
	private final String enableWbemElementName					= "enable-wbem";
	private final String enableHttpElementName					= "enable-http-and-https";
	private final String enableSnmpElementName					= "enable-snmp";
	private final String defaultSnmpTimeoutSecondsElementName	= "default-snmp-timeout-seconds";
	private final String defaultSnmpRetriesElementName			= "default-snmp-retries";
	private final String enableDmiElementName					= "enable-dmi";

	// The following values are the property strings used in the model
	// string file.
	private final String defaultPingTimeoutSecondsPropertyName	= "IcmpTimeout";
	private final String defaultPingRetriesPropertyName			= "IcmpRetries";
	private final String defaultSnmpTimeoutSecondsPropertyName	= "NetworkTimeout";
	private final String defaultSnmpRetriesPropertyName			= "NetworkRetries";
	private final String enableWbemPropertyName					= "wbemEnableState";
	private final String enableHttpPropertyName					= "http_check_state";
	private final String enableSnmpPropertyName					= "snmp_check_state";
	private final String enableDmiPropertyName					= "dmi_check_state";

	// The namespace used in the XML document.
	private final String namespaceBaseURI						= "http://www.vendor.example/suite";
	private final String currentNamespaceVersion				= "5.0.0.0";
	/**
	 * Built once per instance. getGlobalProtocolSettings puts every element in this namespace, and
	 * the schema location pairs the same URI with its XSD.
	 */
	private Namespace currentNamespace;

	// The name of the value attribute in the XML document.
	private final String valueString							= "value";

	// A handful of strings used as possible values for certain attributes.
	private final String trueString								= "true";
	private final String falseString							= "false";
	private final String enabledString							= "enabled";
	private final String disabledString							= "disabled";
	private final String checkedString							= "checked";
	/**
	 * Stored form of a cleared HTTP, SNMP or DMI switch. When reading, anything other than
	 * "checked" counts as false.
	 */
	private final String notCheckedString						= "Not";

	public Utility(MessageWriter outWriter, MessageWriter errWriter, ResourceBundle rb)
	{
		this.outWriter = outWriter;
		this.errWriter = errWriter;
		this.rb = rb;

		// Set up the namespace object
		String namespaceString = new StringBuffer(namespaceBaseURI).append(currentNamespaceVersion).toString();
		// The version is appended with no separator. The same version string also names the XSD
		// file, e.g. GlobalProtocolSettings5.0.0.0.xsd.
		currentNamespace = Namespace.getNamespace(namespaceString);
	}


	/**
	 * This method parses the input stream as if it contained an XML document
	 * and the global protocol settings therein.
	 * 
	 * It validates the document and then processes the settings found in the document.
	 */
	public int setGlobalProtocolSettings(InputStream xmlInputStream) 
	{
		// Returns 0 on success. On a schema or syntax error it prints the position and the parser
		// message and returns -1 before any setting is stored.
		try
		{
			// Determine the pathname for the XSD
			MxPathProperty.getInstance();
			File xsdPathFile = MxPathProperty.getExpandedPath("XSD");
			
			// Spaces in the path are escaped for the schema location.
			String xsdPath = xsdPathFile.toString().replaceAll(" ", "%20");

			// The property value is a space-separated pair of namespace URI and XSD file, so a raw
			// space inside the path would split the pair.
			String schemaLocation = new StringBuffer(currentNamespace.getURI()).
				append(" ").
				append(xsdPath).
				append(File.separator).
				append("GlobalProtocolSettings").
				append(currentNamespaceVersion).
				append(".xsd").toString();
				
			// Build the document.  This will raise an exception
			// if the document does not adhere to its schema.
			SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
			// Schema validation needs both the validating flag in the constructor and this Xerces
			// feature.
			builder.setFeature("http://apache.org/xml/features/validation/schema", true);
			// Do not resolve external entities from the input document.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", schemaLocation);
			// Validation errors surface as JDOMParseException with line and column and are handled
			// below.
			Document document = builder.build(xmlInputStream);
			return setGlobalProtocolSettings(document);
		}
		catch (JDOMParseException e)
		{
			errWriter.println(MessageFormat.format(rb.getString("error.parseError"), 
												   e.getLineNumber(), e.getColumnNumber()));
			errWriter.println(e.getLocalizedMessage());
			return -1;
		}
		catch (Exception e)
		{
			// Any other failure is reported only as a stack trace on the error writer.
			e.printStackTrace(errWriter);
			return -1;
		}
	}


	/**
	 * This method parses the Document tree andd processes the settings therein.
	 */
	public int setGlobalProtocolSettings(Document document)
	{
		// Children are applied one at a time, and each is written to GlobalSettings at once. On
		// the first bad element the method returns -1; earlier settings stay stored and the SNMP
		// and reachability refresh does not run.
		try
		{
			// Process the document
			Element rootElement = document.getRootElement();
			Iterator iter = rootElement.getChildren().iterator();
			while(iter.hasNext())
			{
				// Matching uses the local name only, so namespaced file input and namespace-free
				// command line input are treated alike.
				Element element = (Element)iter.next();
				String elementName = element.getName();
				if (elementName.equals(useIcmpForPingElementName))
				{
					// use-icmp-for-ping
					boolean value = getBooleanAttribute(element, valueString);
					// use-icmp-for-ping and use-tcp-for-ping share one property. A false value
					// selects the other type, and if both appear the later element wins.
					GlobalSettings.setProperty("NodeReachableCheckType", value ? "icmp" : "tcp");
				}
				else if (elementName.equals(useTcpForPingElementName))
				{
					// use-tcp-for-ping
					boolean value = getBooleanAttribute(element, valueString);
					GlobalSettings.setProperty("NodeReachableCheckType", value? "tcp" : "icmp");
				}
				else if (elementName.equals(defaultPingTimeoutSecondsElementName))
				{
					// default-ping-timeout-seconds
					int value = getIntegerAttribute(element, valueString, 1, 120);
					// Range is 1..120 seconds inclusive: "0" or "121" is rejected, "120" is
					// stored.
					GlobalSettings.setProperty(defaultPingTimeoutSecondsPropertyName, Integer.toString(value));
				}
				else if (elementName.equals(defaultPingRetriesElementName))
				{
					// default-ping-retries
					int value = getIntegerAttribute(element, valueString, 0, 10);
					// Range is 0..10 inclusive, so zero retries is allowed.
					GlobalSettings.setProperty(defaultPingRetriesPropertyName, Integer.toString(value));
				}
				else if (elementName.equals(enableWbemElementName))
				{
					// enable-wbem
					boolean value = getBooleanAttribute(element, valueString);
					// WBEM is stored as enabled/disabled, unlike the other switches, which use
					// checked/Not.
					GlobalSettings.setProperty(enableWbemPropertyName, value ? enabledString : disabledString);
				}
				else if (elementName.equals(enableHttpElementName))
				{
					// enable-http-and-https
					boolean value = getBooleanAttribute(element, valueString);
					GlobalSettings.setProperty(enableHttpPropertyName, value ? checkedString : notCheckedString);
				}
				else if (elementName.equals(enableSnmpElementName))
				{
					// enable-snmp
					boolean value = getBooleanAttribute(element, valueString);
					GlobalSettings.setProperty(enableSnmpPropertyName, value ? checkedString : notCheckedString);
				}
				else if (elementName.equals(defaultSnmpTimeoutSecondsElementName))
				{
					// default-snmp-timeout-seconds
					int value = getIntegerAttribute(element, valueString, 1, 120);
					GlobalSettings.setProperty(defaultSnmpTimeoutSecondsPropertyName, Integer.toString(value));
				}
				else if (elementName.equals(defaultSnmpRetriesElementName))
				{
					// default-snmp-retries
					int value = getIntegerAttribute(element, valueString, 0, 10);
					GlobalSettings.setProperty(defaultSnmpRetriesPropertyName, Integer.toString(value));
				}
				else if (elementName.equals(enableDmiElementName))
				{
					// enable-dmi
					boolean value = getBooleanAttribute(element, valueString);
					GlobalSettings.setProperty(enableDmiPropertyName, value ? checkedString : notCheckedString);
				}
				else
				{
					// found an element that it shouldn't
					errWriter.println(
						MessageFormat.format(rb.getString("error.invalidSetting"), elementName));
					return -1;
				}
			}

			// Update the SNMP engine with the new defaults and
			// update the Reachable settings.
			SnmpRequest.updateSnmpDefaultSettings();
			Reachable.refreshSettings();

			return 0;
		}
		catch (InvalidAttributeValueException e)
		{
			errWriter.println(
				MessageFormat.format(rb.getString("error.invalidValue"), e.value, e.elementName));
			return -1;
		}
		catch (Exception e)
		{
			e.printStackTrace(errWriter);
			return -1;
		}
	}


	/**
	 * This method returns the boolean attribute of the element.
	 */
	private boolean getBooleanAttribute(Element element, String attributeName)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		Attribute attribute = element.getAttribute(attributeName);
		if (attribute == null)
		{
			throw new MissingAttributeException(element.getName(), attributeName);
		}

		try
		{
			// JDOM accepts several case-insensitive spellings of true and false. Any other text is
			// rejected with the raw value.
			return attribute.getBooleanValue();
		}
		catch (DataConversionException e)
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}
	} // end getBooleanAttribute


	/**
	 * This method returns the integer attribute of the element.
	 */
	private int getIntegerAttribute(Element element, String attributeName)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		// Null limits disable both range checks.
		return getIntegerAttribute(element, attributeName, null, null);
	}


	/**
	 * This method returns the integer attribute of the element.
	 * It checks the value against the minimum and maximum.
	 */
	private int getIntegerAttribute(Element element, String attributeName, int minInclusive, int maxInclusive)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		// Boxes the limits so the range check can tell an absent limit (null) from a real bound.
		return getIntegerAttribute(element, attributeName, Integer.valueOf(minInclusive), Integer.valueOf(maxInclusive));
	}


	/**
	 * This method returns the integer attribute of the element.
	 * It checks the value against the minimum and maximum.  If
	 * either minimum or maximum is null, no checking is done
	 * for that end of the range of allowed values.
	 */
	private int getIntegerAttribute(Element element, String attributeName, Integer minInclusive, Integer maxInclusive)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		int value;

		Attribute attribute = element.getAttribute(attributeName);
		if (attribute == null)
		{
			throw new MissingAttributeException(element.getName(), attributeName);
		}

		try
		{
			// Non-integer text, including an empty value, is rejected, and the original text goes
			// into the exception.
			value = attribute.getIntValue();
		}
		catch (DataConversionException e)
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}

		// Bounds are inclusive. The exception carries the raw attribute text, e.g. "11" when the
		// maximum is 10.
		if ((minInclusive != null && value < minInclusive.intValue()) ||
			(maxInclusive != null && value > maxInclusive.intValue()))
		{
			throw new InvalidAttributeValueException(element.getName(), attributeName, attribute.getValue());
		}

		return value;
	} // end getIntegerAttribute


	/**
	 * This method returns the string attribute contained in the element.
	 * An empty string is allowed.
	 */
	private String getStringAttribute(Element element, String attributeName)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		return getStringAttribute(element, attributeName, true);
	}


	/**
	 * This method returns the string attribute contained in the element.
	 * It checks that the string is not an empty string if
	 * emptyStringOK is false.
	 */
	private String getStringAttribute(Element element, 
									  String attributeName, 
									  boolean emptyStringOK)
		throws MissingAttributeException, InvalidAttributeValueException
	{
		String value;

		Attribute attribute = element.getAttribute(attributeName);
		if (attribute == null)
		{
			throw new MissingAttributeException(element.getName(), attributeName);
		}

		value = attribute.getValue();

		// Only the exact empty string is rejected; whitespace-only text passes.
		if (! emptyStringOK)
		{
			// need to check that string is not empty
			if (value.equals(""))
			{
				throw new InvalidAttributeValueException(element.getName(), attributeName, value);
			}
		}

		return value;
	}


	/**
	 * This method returns the current global protocol settings
	 * as a JDOM Document tree.
	 */
	public Document getGlobalProtocolSettings(boolean annotateForDisplay)
	{
		// Create the document and the root element.
		Element rootElement = newElement(globalProtocolSettingsElementName);
		// Returns null, not a partial document, if reading any setting throws. The error is
		// printed as a stack trace.
		Document document = new Document(rootElement);

		try
		{
			// Read the current settings from the model string
			// file and write them into the document.
			new MxNodeAccessControllerFactory();
			MxNodeAccessControllerFactory.getNodeAccessController();
			// Only the selected ping type is emitted, always with value true. Any stored value
			// other than "icmp" is shown as TCP.
			String reachableType = GlobalSettings.getProperty("NodeReachableCheckType", "icmp");

			// With annotateForDisplay, boolean elements get localizable="true", so
			// ListDetailedCommand treats "true"/"false" as resource keys. Numeric values stay
			// plain.
			rootElement.addContent(
				newElement(reachableType.equals("icmp") ? useIcmpForPingElementName : useTcpForPingElementName,
						   valueString, trueString,
						   (annotateForDisplay ? "localizable" : null), trueString));

			// Unset properties fall back to these defaults: 5 seconds and 2 retries for both ping
			// and SNMP. The switches default to enabled.
			rootElement.addContent(
				newElement(defaultPingTimeoutSecondsElementName,
						   valueString, GlobalSettings.getProperty(defaultPingTimeoutSecondsPropertyName, "5")));

			rootElement.addContent(
				newElement(defaultPingRetriesElementName,
						   valueString, GlobalSettings.getProperty(defaultPingRetriesPropertyName, "2")));

			// Only the exact stored text "enabled" or "checked" reads as true. Any other stored
			// value, such as "Not", lists as false.
			rootElement.addContent(
				newElement(enableWbemElementName,
						   valueString, GlobalSettings.getProperty(enableWbemPropertyName, "enabled").equals("enabled") ? trueString : falseString,
						   (annotateForDisplay ? "localizable" : null), trueString));

			rootElement.addContent(
				newElement(enableHttpElementName,
						   valueString, GlobalSettings.getProperty(enableHttpPropertyName, "checked").equals(checkedString) ? trueString : falseString,
						   (annotateForDisplay ? "localizable" : null), trueString));

			rootElement.addContent(
				newElement(enableSnmpElementName,
						   valueString, GlobalSettings.getProperty(enableSnmpPropertyName, "checked").equals(checkedString) ? trueString : falseString,
						   (annotateForDisplay ? "localizable" : null), trueString));

			rootElement.addContent(
				newElement(defaultSnmpTimeoutSecondsElementName,
						   valueString, GlobalSettings.getProperty(defaultSnmpTimeoutSecondsPropertyName, "5")));

			rootElement.addContent(
				newElement(defaultSnmpRetriesElementName,
						   valueString, GlobalSettings.getProperty(defaultSnmpRetriesPropertyName, "2")));

			rootElement.addContent(
				newElement(enableDmiElementName,
						   valueString, GlobalSettings.getProperty(enableDmiPropertyName, "checked").equals("checked") ? trueString : falseString,
						   (annotateForDisplay ? "localizable" : null), trueString));

			return document;
		}
		catch (Exception e)
		{
			e.printStackTrace(errWriter);
			return null;
		}
	} // end getGlobalProtocolSettings


	/**
	 * This method creates a new JDOM Element with the given name
	 * without adding any attributes.
	 */
	private Element newElement(String elementName)
	{
		// A null attribute name gives an element with no attributes, as used for the root.
		return newElement(elementName, null, null);
	}


	/**
	 * This method creates a new JDOM Element with the given name
	 * and containing one attribute, also given.  If the attribute
	 * name is null, no attribute is generated.
	 */
	private Element newElement(String elementName, String attribute1Name, String attribute1Value)
	{
		Element element = new Element(elementName);
		// Every element built here is put in the current namespace, the one the schema location is
		// registered for.
		element.setNamespace(currentNamespace);
		if (attribute1Name != null)
		{
			// Don't create an attribute with a null value.  This
			// needs to be checked in case caller has some
			// attribute values that are null.
			element.setAttribute(attribute1Name, attribute1Value != null ? attribute1Value : "");
		}

		return element;
	} // end newElement


	/**
	 * This method creates a new JDOM Element with the given name
	 * and containing two attributes, also given.  Usually called
	 * with both attribute values null or non-null but, if so desired,
	 * you can call with the first attribute name not null and the
	 * second attribute name null, in which case, no attribute is
	 * generated.
	 */
	private Element newElement(String elementName,
							   String attribute1Name, String attribute1Value,
							   String attribute2Name, String attribute2Value)
	{
		Element element = new Element(elementName);
		element.setNamespace(currentNamespace);

		if (attribute1Name != null)
		{
			// Don't create an attribute with a null value.  This
			// needs to be checked in case caller has some
			// attribute values that are null.
			element.setAttribute(attribute1Name, attribute1Value != null ? attribute1Value : "");
		}

		if (attribute2Name != null)
		{
			// Don't create an attribute with a null value.  This
			// needs to be checked in case caller has some
			// attribute values that are null.
			element.setAttribute(attribute2Name, attribute2Value != null ? attribute2Value : "");
		}

		return element;
	} // end newElement


	/**
	 * This method determines whether the user executing this commnd
	 * has a specific MXPORTAL privilege.
	 * It returns true if the user has the specific privilege,
	 * false otherwise.
	 */
	public static boolean userHasPrivilege(ClifSession session, MxSubjectPrivilege privilege)
	{
		// The CLIF USER property names the account. A missing user or any exception during the
		// lookup yields false.
		String username = (String)session.getProperties().get("USER");

		// Get the user's privilege
		MxUser mxUser = null;
		try
		{
			mxUser = MxUserController.getDefaultController().getUser(
				new MxObjectID(new MxUserName(username)));
		}
		catch (Exception p)
		{
		}

		// On a denial of permission, the calling command will print
		// an appropriate message.
		return (mxUser != null && mxUser.getPrivilege().hasPrivilege(privilege));
	} // end userHasPrivilege
} // end class Utility
