/* Stand-in (stubs/) for the command-line framework: prints a command's usage from its syntax. */
package com.hp.util.syntax.usage;

import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Syntax;

import java.util.Locale;

public class SyntaxUsage
{
	public SyntaxUsage(Locale locale)
	{
	}

	public void printUsage(MessageWriter writer, Syntax syntax, int indent)
	{
		writer.println(" ".repeat(indent) + "usage:");
		for (String[] line : syntax.getLines())
		{
			StringBuilder usage = new StringBuilder(" ".repeat(indent + 2)).append(syntax.getCommand());
			for (int e = 2; e < line.length; e++)
				usage.append(' ').append(render(line[e]));
			writer.println(usage);
		}
	}

	private static String render(String element)
	{
		int slash = element.indexOf('/');
		int colon = element.indexOf(':');
		if (colon < 0)
			return slash < 0 ? element : "[" + element.substring(0, slash) + "]";
		String value = (slash < 0 ? "" : element.substring(0, slash) + " ") + "<" + element.substring(slash + 1, colon) + ">";
		switch (element.charAt(element.length() - 1))
		{
			case '?': return "[" + value + "]";
			case '*': return "[" + value + " ...]";
			case '+': return value + " ...";
			default: return value;
		}
	}
}
