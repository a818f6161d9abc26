/*
 * Stand-in (stubs/) for the command-line framework: a command's syntax definition, read from the
 * resource com/hp/mx/cli2/<command>/<command>.syntax. Each line is
 * "<operation> <command class> <element>...", an element being
 *   a literal word, such as -ld, mem or -;
 *   a flag "-f/name", counted by occurrence, always optional;
 *   a value "[-x/]name:Type" with Type String, File or NameValuePair and an optional multiplicity
 *   ? (optional), * (any number) or + (one or more); with "-x/" the value follows the switch -x.
 * Parameters are named "<command>.<operation>.<name>".
 */
package com.hp.util.syntax;

import com.hp.util.syntax.parsers.NameValuePair;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Syntax
{
	private final String command;
	private final List<String[]> lines = new ArrayList<>();

	private Syntax(String command)
	{
		this.command = command;
	}

	/** Returns the command's syntax, or null when the command has none. */
	public static Syntax load(String command) throws IOException
	{
		InputStream in = command.matches("[a-z]+")
			? Syntax.class.getResourceAsStream("/com/hp/mx/cli2/" + command + "/" + command + ".syntax") : null;
		if (in == null)
			return null;
		Syntax syntax = new Syntax(command);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")))
		{
			for (String line; (line = reader.readLine()) != null; )
				if (!line.isBlank() && !line.startsWith("#"))
					syntax.lines.add(line.trim().split("\\s+"));
		}
		return syntax;
	}

	public String getCommand() { return command; }
	public List<String[]> getLines() { return lines; }

	/** Returns the parameters when the options match the line, otherwise null. */
	public Parameters match(String[] line, String[] options)
	{
		List<Object[]> found = match(line, 2, options, 0);
		if (found == null)
			return null;
		Parameters parameters = new Parameters();
		for (Object[] pair : found)
			parameters.add(command + "." + line[0] + "." + pair[0], pair[1]);
		return parameters;
	}

	private List<Object[]> match(String[] line, int e, String[] options, int a)
	{
		if (e == line.length)
			return a == options.length ? new ArrayList<>() : null;
		String element = line[e];
		int slash = element.indexOf('/');
		int colon = element.indexOf(':');
		if (slash < 0 && colon < 0)
			return a < options.length && options[a].equals(element) ? match(line, e + 1, options, a + 1) : null;
		String option = slash < 0 ? null : element.substring(0, slash);
		if (colon < 0)
		{
			List<Object[]> rest = a < options.length && options[a].equals(option) ? match(line, e + 1, options, a + 1) : null;
			if (rest == null)
				return match(line, e + 1, options, a);
			rest.add(0, new Object[] { element.substring(slash + 1), Boolean.TRUE });
			return rest;
		}
		String name = element.substring(slash + 1, colon);
		String type = element.substring(colon + 1);
		char multiplicity = type.charAt(type.length() - 1);
		if ("?*+".indexOf(multiplicity) >= 0)
			type = type.substring(0, type.length() - 1);
		int min = multiplicity == '?' || multiplicity == '*' ? 0 : 1;
		int max = multiplicity == '*' || multiplicity == '+' ? Integer.MAX_VALUE : 1;
		int step = option == null ? 1 : 2;
		List<Object> values = new ArrayList<>();
		for (int p = a; values.size() < max && p + step <= options.length && (option == null || options[p].equals(option)); p += step)
		{
			Object value = convert(options[p + step - 1], type);
			if (value == null)
				break;
			values.add(value);
		}
		for (int n = values.size(); n >= min; n--)
		{
			List<Object[]> rest = match(line, e + 1, options, a + n * step);
			if (rest != null)
			{
				for (int i = n - 1; i >= 0; i--)
					rest.add(0, new Object[] { name, values.get(i) });
				return rest;
			}
		}
		return null;
	}

	/** A value that looks like an option does not match; neither does a pair without "=". */
	private static Object convert(String text, String type)
	{
		if (text.startsWith("-") && text.length() > 1)
			return null;
		if (type.equals("File"))
			return new File(text);
		if (type.equals("NameValuePair"))
		{
			int equals = text.indexOf('=');
			return equals > 0 ? new NameValuePair(text.substring(0, equals), text.substring(equals + 1)) : null;
		}
		return text;
	}
}
