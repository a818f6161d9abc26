/* Stand-in (stubs/) for the command-line framework: a parsed name=value option. */
package com.hp.util.syntax.parsers;

public class NameValuePair
{
	private final String name;
	private final Object value;

	public NameValuePair(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName() { return name; }
	public Object getValue() { return value; }
}
