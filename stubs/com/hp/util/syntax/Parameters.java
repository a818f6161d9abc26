/* Stand-in (stubs/) for the command-line framework: the named parameters filled from the options. */
package com.hp.util.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parameters
{
	private final Map<String, List<Object>> values = new HashMap<>();

	public void add(String name, Object value)
	{
		values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	public int getOccurrences(String name)
	{
		List<Object> list = values.get(name);
		return list == null ? 0 : list.size();
	}

	public boolean isPresent(String name)
	{
		return getOccurrences(name) > 0;
	}

	public Object get(String name)
	{
		return get(name, 0);
	}

	public Object get(String name, int index)
	{
		return index < getOccurrences(name) ? values.get(name).get(index) : null;
	}
}
