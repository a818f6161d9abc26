/*
 * Stand-in (stubs/) for the management server's database: its state lives in plain files in the
 * data directory named by the system property mx.data (the launcher sets it from MX_DATA).
 * The administrator's files: users ("name PRIVILEGE"), systems ("name host attribute=value ..."),
 * queries ("name rule", the rule being attribute=value or * for all systems) and tools
 * ("name help text, or a help file in the data directory").
 */
package com.hp.mx.database;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MxDataStore
{
	private MxDataStore()
	{
	}

	public static File file(String name)
	{
		return new File(System.getProperty("mx.data", "."), name);
	}

	/**
	 * The file's lines that are neither blank nor comments, each split by the pattern; none when
	 * there is no file. A negative limit keeps empty fields, and so the white space around them.
	 */
	public static List<String[]> records(String name, String separator, int limit)
	{
		List<String[]> records = new ArrayList<>();
		try
		{
			if (file(name).exists())
				for (String line : Files.readAllLines(file(name).toPath(), StandardCharsets.UTF_8))
					if (!line.isBlank() && !line.startsWith("#"))
						records.add((limit < 0 ? line : line.strip()).split(separator, limit));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return records;
	}

	public static void write(String name, List<String> lines) throws IOException
	{
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), lines, StandardCharsets.UTF_8);
	}

	/** The known systems, each as its attributes: name, host and the others of its line. */
	public static List<Map<String, String>> systems()
	{
		List<Map<String, String>> systems = new ArrayList<>();
		for (String[] record : records("systems", "\\s+", 0))
		{
			Map<String, String> system = new LinkedHashMap<>();
			system.put("name", record[0]);
			system.put("host", record.length > 1 ? record[1] : record[0]);
			for (int i = 2; i < record.length; i++)
			{
				int equals = record[i].indexOf('=');
				if (equals > 0)
					system.put(record[i].substring(0, equals), record[i].substring(equals + 1));
			}
			systems.add(system);
		}
		return systems;
	}

	/** The rule of the named query, or null when no such query is defined. */
	public static String query(String name)
	{
		for (String[] record : records("queries", "\\s+", 2))
			if (record[0].equals(name))
				return record.length > 1 ? record[1] : "";
		return null;
	}

	/** The systems that the rule selects. */
	public static List<Map<String, String>> select(String rule)
	{
		List<Map<String, String>> selected = new ArrayList<>();
		int equals = rule.indexOf('=');
		for (Map<String, String> system : systems())
			if (rule.equals("*") || (equals > 0 && rule.substring(equals + 1).equals(system.get(rule.substring(0, equals)))))
				selected.add(system);
		return selected;
	}
}
