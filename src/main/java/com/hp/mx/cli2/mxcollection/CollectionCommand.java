/*
 * Runs one mxcollection operation for the user named by the session's USER property, inside a
 * session that is started first and ended on every path once it has started. File operations are
 * tried first, in array order. The first one whose filespec parameter is set reads the file and
 * returns the utility's result as is. Otherwise exactly one of delete, listFile or listNames runs,
 * and success gives 0. A file that cannot be opened prints a message; other failures print nothing
 * here.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This command runs the mxcollection operations through CollectionCLIUtility: the operations
 * that read a file are named after the CollectionCLIUtility operation they call, the others are
 * delete, listFile and listNames. It returns 0 on success and -1 on failure.
 */
public class CollectionCommand implements ClifCommand
{
	/**
	 * The order matters: when several filespecs are given, only the first one found in this order
	 * runs and the others are ignored. Each entry forms the parameter key
	 * "mxcollection.<operation>.filespec".
	 */
	private static final String[] FILE_OPERATIONS = { CollectionCLIUtility.ADD_COLLS_OPER, CollectionCLIUtility.ADD_MEMS_OPER,
		CollectionCLIUtility.RM_MEMS_OPER, CollectionCLIUtility.REORDER_ALL_MEMS_OPER, CollectionCLIUtility.MODIFY_MEMS_OPER };

	public int execute(ClifSession session)
	{
		MessageWriter outWriter = session.getStdOutWriter();
		MessageWriter errWriter = session.getStdErrWriter();
		Parameters parameters = session.getParameters();
		String username = (String)session.getProperties().get("USER");

		MxResourceBean mrb = new MxResourceBean(session.getLocale(),
			"com.hp.mx.cli2.mxcollection.resource.mxcollection");
		ResourceBundle rb = mrb.getBundle();

		//	Start a session for the user
		MxSessionClientImpl sessionClient = new MxSessionClientImpl();
		// A failed start returns before the outer try, so endSession is not called for a session
		// that never began.
		try
		{
			sessionClient.startSession(new MxUserName(username), session.getLocale());
		}
		catch (Exception e)
		{
			errWriter.println("error: unable to start session for user " + username);
			return -1;
		}

		try
		{
			CollectionCLIUtility utility = new CollectionCLIUtility(outWriter, errWriter, rb, sessionClient, session.getLocale());
			for (int index = 0; index < FILE_OPERATIONS.length; index++)
			{
				File inputFile = (File)parameters.get("mxcollection." + FILE_OPERATIONS[index] + ".filespec");
				if (inputFile != null)
				{
					// The return happens inside try-with-resources, so the stream is closed before
					// the finally block ends the session.
					try (InputStream inputStream = new FileInputStream(inputFile))
					{
						return utility.addCollectionFromInputStream(inputStream, FILE_OPERATIONS[index]);
					}
				}
			}
			// delete takes precedence over listFile, and listNames is the fallback, including when
			// no option names anything.
			if (parameters.isPresent("mxcollection.delete.name"))
			{
				utility.deleteCollection((String)parameters.get("mxcollection.delete.name"));
			}
			else if (parameters.isPresent("mxcollection.listFile.name"))
			{
				Document document = utility.listCollectionInXML((String)parameters.get("mxcollection.listFile.name"));
				// The XML goes to the raw standard output stream, not through outWriter.
				new XMLOutputter(Format.getPrettyFormat()).output(document, session.getStdOut());
			}
			else
			{
				utility.listCollectionNames();
			}
			return 0;
		}
		catch (FileNotFoundException e)
		{
			errWriter.println(rb.getString("error.fileOpenError"));
			return -1;
		}
		catch (Exception e)
		{
			// CollectionCLIUtility has printed the failure.
			return -1;
		}
		finally
		{
			sessionClient.endSession();
		}
	}
}
