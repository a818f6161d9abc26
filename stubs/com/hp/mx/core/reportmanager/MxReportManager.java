/*
 * Stand-in (stubs/) for the management server's report manager. The reports live in the data
 * directory's reports.xml, a <reportList> of <report> elements as -a -f reads them. A report's
 * query names a line of the queries file, and each of its items is a column: a system attribute.
 */
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.tools.reporting.MxReportException;
import com.hp.mx.database.MxDataStore;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.io.MessageWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MxReportManager
{
	private static final String FILE = "reports.xml";
	private final List<MxReport> reports = new ArrayList<>();

	private MxReportManager() throws FileNotFoundException, MxXMLFileProcessingException
	{
		if (MxDataStore.file(FILE).exists())
			for (Element element : read(MxDataStore.file(FILE), "report"))
				reports.add(new MxReport(element));
	}

	public static MxReportManager getDefaultManager() throws MxObjectPersistenceException
	{
		try
		{
			return new MxReportManager();
		}
		catch (Exception e)
		{
			throw new MxObjectPersistenceException("REPORT_FILE_MESSAGE", "The reports can not be read: " + e.getMessage());
		}
	}

	/** The elements named tag under the root of the XML file. */
	static List<Element> read(File file, String tag) throws FileNotFoundException, MxXMLFileProcessingException
	{
		List<Element> elements = new ArrayList<>();
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		try
		{
			for (Object child : new SAXBuilder().build(file).getRootElement().getChildren(tag))
				elements.add((Element) ((Element) child).clone());
		}
		catch (JDOMException | IOException e)
		{
			throw new MxXMLFileProcessingException("XML_FILE_MESSAGE", file + ": " + e.getMessage());
		}
		return elements;
	}

	static void write(String file, String rootName, List<Element> elements) throws IOException
	{
		List<String> lines = new ArrayList<>();
		lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		lines.add("<" + rootName + ">");
		for (Element element : elements)
			lines.add(toXML(element));
		lines.add("</" + rootName + ">");
		MxDataStore.write(file, lines);
	}

	static String toXML(Element element)
	{
		return new XMLOutputter(Format.getPrettyFormat().setLineSeparator(System.lineSeparator())).outputString(element) + System.lineSeparator();
	}

	/** Adds the reports of a <reportList> file and returns the names of those that exist already. */
	public List add(String file) throws UndefinedQueryException, MxUndefinedItemException, MxReportPersistenceException,
		MxInvalidReportOperationException, MxDuplicateReportException, FileNotFoundException, MxXMLFileProcessingException
	{
		List failed = new ArrayList();
		MxItemManager items = new MxItemManager();
		for (Element element : read(new File(file), "report"))
		{
			String name = element.getAttributeValue("name");
			if (name == null || name.isEmpty() || isReportInExistance(name, null))
			{
				failed.add(name);
				continue;
			}
			if (MxDataStore.query(element.getAttributeValue("query")) == null)
				throw new UndefinedQueryException("QUERY_UNDEFINED_MESSAGE", "The query of report " + name + " is not defined.");
			for (Object item : element.getChildren("item"))
				if (!items.isItemDefined(((Element) item).getTextTrim()))
					throw new MxUndefinedItemException("ITEM_UNDEFINED_MESSAGE", "The item " + ((Element) item).getTextTrim() + " is not defined.");
			reports.add(new MxReport(element));
		}
		save();
		return failed;
	}

	private void save() throws MxReportPersistenceException
	{
		List<Element> elements = new ArrayList<>();
		for (MxReport report : reports)
			elements.add(report.getElement());
		try
		{
			write(FILE, "reportList", elements);
		}
		catch (IOException e)
		{
			throw new MxReportPersistenceException("REPORT_SAVE_MESSAGE", "The reports can not be saved: " + e.getMessage());
		}
	}

	public MxReport getReportByName(String name) throws MxUndefinedReportException, MxInvalidReportNameException
	{
		if (name == null || name.isEmpty())
			throw new MxInvalidReportNameException("REPORT_NAME_MESSAGE", "The report name {0} is not valid.");
		for (MxReport report : reports)
			if (report.getName().equals(name))
				return report;
		throw new MxUndefinedReportException("REPORT_UNDEFINED_MESSAGE", "The report " + name + " is not defined.");
	}

	public boolean isReportInExistance(String name, Locale locale)
	{
		return getReportNameList(locale).contains(name);
	}

	public void delete(String name) throws MxUndefinedReportException, MxInvalidReportOperationException,
		MxReportPersistenceException, MxInvalidReportNameException
	{
		reports.remove(getReportByName(name));
		save();
	}

	public List getReportNameList(Locale locale)
	{
		List names = new ArrayList();
		for (MxReport report : reports)
			names.add(report.getName());
		return names;
	}

	public List getCategoryNameList(Locale locale)
	{
		try
		{
			return MxCategoryManager.getDefaultManager().getCategoryNameList();
		}
		catch (MxObjectPersistenceException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	public StringBuffer getReportContent(MxReport report, Locale locale, boolean localized)
	{
		return new StringBuffer(toXML(report.getElement()));
	}

	/** Writes a row for each system that the report's query selects, as XML (1), CSV (2) or HTML (4). */
	public void runReport(MxReport report, int type, MxUser user, Locale locale, TimeZone zone, String orderList,
		String ascendingList, MessageWriter writer) throws SQLException, UndefinedQueryException, MxObjectPersistenceException, MxReportException
	{
		writer.print(render(report, type));
	}

	public void runReport(MxReport report, int type, MxUser user, Locale locale, TimeZone zone, String orderList,
		String ascendingList, String file) throws SQLException, UndefinedQueryException, MxObjectPersistenceException, MxReportException
	{
		String output = render(report, type);
		try
		{
			Files.writeString(Path.of(file), output);
		}
		catch (IOException e)
		{
			throw new MxReportException("REPORT_OUTPUT_MESSAGE", "The report can not be written to " + file + ".");
		}
	}

	private String render(MxReport report, int type) throws UndefinedQueryException
	{
		String rule = MxDataStore.query(report.getElement().getAttributeValue("query"));
		if (rule == null)
			throw new UndefinedQueryException("QUERY_UNDEFINED_MESSAGE", "The query of report " + report.getName() + " is not defined.");
		List<String> items = new ArrayList<>();
		for (Object item : report.getElement().getChildren("item"))
			items.add(((Element) item).getTextTrim());
		List<Map<String, String>> systems = MxDataStore.select(rule);
		if (type == 2)
		{
			StringBuilder csv = new StringBuilder(csvLine(items));
			for (Map<String, String> system : systems)
			{
				List<String> values = new ArrayList<>();
				for (String item : items)
					values.add(system.getOrDefault(item, ""));
				csv.append(csvLine(values));
			}
			return csv.toString();
		}
		boolean html = type == 4;
		Element table = new Element(html ? "table" : "report");
		if (html)
		{
			Element header = new Element("tr");
			for (String item : items)
				header.addContent(new Element("th").setText(item));
			table.addContent(header);
		}
		else
			table.setAttribute("name", report.getName());
		for (Map<String, String> system : systems)
		{
			Element row = new Element(html ? "tr" : "row");
			for (String item : items)
			{
				Element cell = new Element(html ? "td" : "item").setText(system.getOrDefault(item, ""));
				row.addContent(html ? cell : cell.setAttribute("name", item));
			}
			table.addContent(row);
		}
		Element root = html ? new Element("html").addContent(new Element("body").addContent(table)) : table;
		Format format = Format.getPrettyFormat().setLineSeparator(System.lineSeparator()).setOmitDeclaration(html);
		return new XMLOutputter(format).outputString(new Document(root));
	}

	private static String csvLine(List<String> values)
	{
		StringJoiner line = new StringJoiner(",", "", System.lineSeparator());
		for (String value : values)
			line.add(value.matches("(?s).*[,\"\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
		return line.toString();
	}
}
