/* Stand-in (stubs/) for the command-line framework's writer of command output. */
package com.hp.util.io;

import java.io.OutputStream;
import java.io.PrintWriter;

public class MessageWriter extends PrintWriter
{
	public MessageWriter(OutputStream out)
	{
		super(out);
	}
}
