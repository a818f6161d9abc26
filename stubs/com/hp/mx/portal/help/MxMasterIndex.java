/*
 * Stand-in (stubs/) for the management server's master help index: writes help/masterindex.html
 * in the data directory, one entry for each tool with its help.
 */
package com.hp.mx.portal.help;

import com.hp.mx.database.MxDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MxMasterIndex
{
	private List tools = new ArrayList();

	public void initialize(List tools)
	{
		this.tools = tools;
	}

	public void createMasterIndexFiles() throws IOException
	{
		File folder = MxDataStore.file("help");
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new IOException("The help folder " + folder + " can not be made.");
		Element list = new Element("dl");
		for (Object tool : tools)
		{
			list.addContent(new Element("dt").setText(((String[]) tool)[0]));
			list.addContent(new Element("dd").setText(((String[]) tool)[1]));
		}
		Element html = new Element("html").addContent(new Element("body").addContent(list));
		try (OutputStream out = new FileOutputStream(new File(folder, "masterindex.html")))
		{
			new XMLOutputter(Format.getPrettyFormat().setOmitDeclaration(true)).output(new Document(html), out);
		}
	}
}
