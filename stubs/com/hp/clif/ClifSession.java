/* Stand-in (stubs/) for the command-line framework: what a running command sees. */
package com.hp.clif;

import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.Syntax;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClifSession
{
	private final Syntax syntax;
	private final Parameters parameters;
	private final InputStream stdIn;
	private final BufferedReader stdInReader;
	private final BufferedOutputStream stdOut;
	private final MessageWriter stdOutWriter;
	private final MessageWriter stdErrWriter;
	private final Map properties = new HashMap();

	public ClifSession(Syntax syntax, Parameters parameters, InputStream in, OutputStream out, OutputStream err)
	{
		this.syntax = syntax;
		this.parameters = parameters;
		stdIn = in;
		stdInReader = new BufferedReader(new InputStreamReader(in));
		stdOut = new BufferedOutputStream(out);
		stdOutWriter = new MessageWriter(stdOut);
		stdErrWriter = new MessageWriter(err);
		properties.put("USER", System.getProperty("user.name"));
		properties.put("ENCODING", Charset.defaultCharset().name());
	}

	public Syntax getSyntax() { return syntax; }
	public Parameters getParameters() { return parameters; }
	public Locale getLocale() { return Locale.getDefault(); }
	public Map getProperties() { return properties; }
	public Object getProperty(String name) { return properties.get(name); }
	public InputStream getStdIn() { return stdIn; }
	public BufferedReader getStdInReader() { return stdInReader; }
	public BufferedOutputStream getStdOut() { return stdOut; }
	public MessageWriter getStdOutWriter() { return stdOutWriter; }
	public MessageWriter getStdErrWriter() { return stdErrWriter; }

	/** Writes out what the command left buffered. */
	public void flush()
	{
		stdOutWriter.flush();
		stdErrWriter.flush();
	}
}
