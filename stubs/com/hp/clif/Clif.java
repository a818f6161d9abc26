/*
 * Stand-in (stubs/) for the command-line framework's launcher: matches the options against the
 * command's syntax definition, fills the parameters, runs the command class and returns its code.
 */
package com.hp.clif;

import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.Syntax;
import com.hp.util.syntax.usage.SyntaxUsage;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

public class Clif
{
	public static void main(String[] args) throws Exception
	{
		System.exit(run(args, System.in, System.out, System.err));
	}

	/** Runs "command options..." on the given streams and returns the command's return code. */
	public static int run(String[] args, InputStream in, OutputStream out, OutputStream err) throws Exception
	{
		MessageWriter errWriter = new MessageWriter(err);
		Syntax syntax = args.length == 0 ? null : Syntax.load(args[0]);
		if (syntax == null)
		{
			errWriter.println("usage: clif <command> <options>");
			errWriter.flush();
			return 1;
		}
		String[] options = Arrays.copyOfRange(args, 1, args.length);
		for (String[] line : syntax.getLines())
		{
			Parameters parameters = syntax.match(line, options);
			if (parameters != null)
			{
				ClifSession session = new ClifSession(syntax, parameters, in, out, err);
				ClifCommand command = (ClifCommand) Class.forName(line[1]).getDeclaredConstructor().newInstance();
				int rc = command.execute(session);
				session.flush();
				return rc;
			}
		}
		new SyntaxUsage(Locale.getDefault()).printUsage(errWriter, syntax, 0);
		errWriter.flush();
		return 2;
	}
}
