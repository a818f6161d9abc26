/*
 * Stand-in (stubs/) for the management server's tool controller: the tools are the lines of the
 * data directory's tools file, "name help", the help being text or the name of a help file there.
 * Each tool is handed on as { name, help text }.
 */
package com.hp.mx.core.controllers;

import com.hp.mx.core.daemon.MxTransaction;
import com.hp.mx.database.MxDataStore;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MxToolController
{
	public static MxToolController getDefaultController()
	{
		return new MxToolController();
	}

	public List getTools(MxTransaction transaction) throws IOException
	{
		List tools = new ArrayList();
		for (String[] record : MxDataStore.records("tools", "\\s+", 2))
		{
			String help = record.length > 1 ? record[1] : "";
			if (!help.isEmpty() && MxDataStore.file(help).isFile())
				help = Files.readString(MxDataStore.file(help).toPath());
			tools.add(new String[] { record[0], help });
		}
		return tools;
	}
}
