package com.hp.mx.cli2.mxcert;

import com.hp.util.io.MessageWriter;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Helpers shared by the command-line tools.
 */
public class Utility
{
	/**
	 * Prints the prompt and reads a line. Returns 0 when the answer is yes (y or yes, in any
	 * case), and 1 for any other answer, at the end of the input, or when reading fails.
	 */
	public static int promptYesNo(MessageWriter outWriter, BufferedReader inReader, String prompt)
	{
		outWriter.print(prompt);
		outWriter.print(" ");
		outWriter.flush();
		try
		{
			String answer = inReader.readLine();
			return answer != null && answer.trim().matches("(?i)y|yes") ? 0 : 1;
		}
		catch (IOException e)
		{
			return 1;
		}
	}
}
