package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This command lists the global protocol settings in an XML format
 * described in GlobalProtocolSettings.xsd.  The output can be
 * redirected to a file and later reimported into the system using
 * the Set File command.
 *
 */
public class ListFileCommand implements ClifCommand
{
	/**
	 * Writes the settings as pretty-printed XML without display annotations, so the Set File or
	 * Set Stdin command can read the output back. Returns 0, or -1 with no message if writing
	 * fails.
	 */
	public int execute(ClifSession session) 
	{
		BufferedOutputStream outStream = session.getStdOut();
		MessageWriter outWriter        = session.getStdOutWriter();
		MessageWriter errWriter        = session.getStdErrWriter();
		Parameters parameters          = session.getParameters();

		MxResourceBean mrb = new MxResourceBean(session.getLocale(),
			"com.hp.mx.cli2.mxglobalprotocolsettings.resource.mxglobalprotocolsettings");
		ResourceBundle rb = mrb.getBundle();

		// get the global protocol settings
		Document document = (new Utility(outWriter, errWriter, rb)).getGlobalProtocolSettings(false);

		// Create a String the contains the encoding name from either
		// the encodingname parameter or from the encodingname property
		// of the CLIF session.
		String encoding;
		try
		{
			String encodingname = (String)parameters.get("mxglobalprotocolsettings.listFile.encodingname");
			if (encodingname != null)
			{
				// An unknown or malformed name falls to the catches below and uses the session
				// encoding instead. A valid alias is written as its canonical name, e.g. "latin1"
				// becomes "ISO-8859-1".
				Charset charset = Charset.forName(encodingname);
				encoding = charset.displayName();
			}
			else
			{
				// Derive the XML encoding from the CLIF encoding property
				encoding = getXMLEncodingFromCLIFEncoding(session);
			}
		}
		catch (UnsupportedCharsetException ex)
		{
			encoding = getXMLEncodingFromCLIFEncoding(session);
		}
		catch (IllegalCharsetNameException ex)
		{
			encoding = getXMLEncodingFromCLIFEncoding(session);
		}

		// format the document for output
		Format format = Format.getPrettyFormat();
		// This encoding is written into the XML declaration and also decides how characters are
		// encoded on the stream.
		format.setEncoding(encoding);
		XMLOutputter outputter = new XMLOutputter(format);
		try
		{
			outputter.output(document, outStream);
		}
		catch (IOException e)
		{
			return -1;
		}

		return 0;
	}


	/**
	 * This method derives an XML encoding from the CLIF encoding property.
	 */
	private String getXMLEncodingFromCLIFEncoding(ClifSession session)
	{
		// Maps a few Windows code page names to the names written in the XML declaration. Any
		// other value passes through unchanged.
		String encoding = (String)session.getProperty("ENCODING");
		if (encoding.equals("Cp1252"))
		{
			encoding = "UTF-8";
		}
		else if (encoding.equals("MS932"))
		{
			encoding = "SJIS";
		}
		else if (encoding.equals("MS936"))
		{
			encoding = "GB2312";
		}

		return encoding;
	}
}
