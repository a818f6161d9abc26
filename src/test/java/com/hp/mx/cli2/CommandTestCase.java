package com.hp.mx.cli2;

import com.hp.clif.Clif;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs commands in-process as the launcher does, on a data directory of their own, as the
 * current user with the rights that setRights gives (full rights at first).
 */
public abstract class CommandTestCase
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected File data;
	protected String out;
	protected String err;

	@Before
	public void setUpData() throws IOException
	{
		data = folder.getRoot();
		System.setProperty("mx.data", data.getPath());
		setRights("FULL_RIGHTS");
	}

	protected void setRights(String privilege) throws IOException
	{
		write("users", System.getProperty("user.name") + " " + privilege + "\n");
	}

	protected File write(String name, String content) throws IOException
	{
		File file = new File(data, name);
		Files.writeString(file.toPath(), content);
		return file;
	}

	protected String read(String name) throws IOException
	{
		return Files.readString(new File(data, name).toPath());
	}

	/** Runs the command line with the given standard input and returns its code; out and err hold what it wrote. */
	protected int runWithInput(String input, String... args) throws Exception
	{
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		int rc = Clif.run(args, new ByteArrayInputStream(input.getBytes()), outBytes, errBytes);
		out = outBytes.toString();
		err = errBytes.toString();
		return rc;
	}

	protected int run(String... args) throws Exception
	{
		return runWithInput("", args);
	}
}
