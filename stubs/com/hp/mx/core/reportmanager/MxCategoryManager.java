/* Stand-in (stubs/) for the management server's report categories, kept in the data directory's categories.xml. */
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.database.MxDataStore;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;

public class MxCategoryManager
{
	private static final String FILE = "categories.xml";
	private final List<MxCategory> categories = new ArrayList<>();

	private MxCategoryManager() throws FileNotFoundException, MxXMLFileProcessingException
	{
		if (MxDataStore.file(FILE).exists())
			for (Element element : MxReportManager.read(MxDataStore.file(FILE), "category"))
				categories.add(new MxCategory(element));
	}

	public static MxCategoryManager getDefaultManager() throws MxObjectPersistenceException
	{
		try
		{
			return new MxCategoryManager();
		}
		catch (Exception e)
		{
			throw new MxObjectPersistenceException("CATEGORY_FILE_MESSAGE", "The categories can not be read: " + e.getMessage());
		}
	}

	/** Adds the categories of a <categoryList> file and returns the names of those that exist already. */
	public List add(String file) throws MxDuplicateCategoryException, MxInvalidCategoryOperationException, MxObjectPersistenceException,
		MxDuplicateItemException, MxInvalidItemOperationException, MxInvalidDBViewException, MxDuplicateDBViewException,
		MxXMLFileProcessingException, FileNotFoundException
	{
		List failed = new ArrayList();
		for (Element element : MxReportManager.read(new File(file), "category"))
		{
			String name = element.getAttributeValue("name");
			if (name == null || name.isEmpty() || getCategoryNameList().contains(name))
				failed.add(name);
			else
				categories.add(new MxCategory(element));
		}
		try
		{
			save();
		}
		catch (IOException e)
		{
			throw new MxObjectPersistenceException("CATEGORY_SAVE_MESSAGE", "The categories can not be saved: " + e.getMessage());
		}
		return failed;
	}

	private void save() throws IOException
	{
		List<Element> elements = new ArrayList<>();
		for (MxCategory category : categories)
			elements.add(category.getElement());
		MxReportManager.write(FILE, "categoryList", elements);
	}

	List getCategoryNameList()
	{
		List names = new ArrayList();
		for (MxCategory category : categories)
			names.add(category.getName());
		return names;
	}

	public MxCategory getCategoryByName(String name) throws MxUndefinedCategoryException, MxInvalidCategoryNameException
	{
		if (name == null || name.isEmpty())
			throw new MxInvalidCategoryNameException("CATEGORY_NAME_MESSAGE", "The category name {0} is not valid.");
		for (MxCategory category : categories)
			if (category.getName().equals(name))
				return category;
		throw new MxUndefinedCategoryException("CATEGORY_UNDEFINED_MESSAGE", "The category " + name + " is not defined.");
	}

	public void delete(String name) throws MxUndefinedCategoryException, MxInvalidCategoryOperationException,
		MxCategoryPersistenceException, MxInvalidCategoryNameException
	{
		categories.remove(getCategoryByName(name));
		try
		{
			save();
		}
		catch (IOException e)
		{
			throw new MxCategoryPersistenceException("CATEGORY_SAVE_MESSAGE", "The categories can not be saved: " + e.getMessage());
		}
	}

	public StringBuffer getCategoryContent(MxCategory category, Locale locale)
	{
		return new StringBuffer(category == null ? "" : MxReportManager.toXML(category.getElement()));
	}
}
