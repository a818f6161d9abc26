/*
 * Adds reports described in an XML file to the report store, within a session for the invoking
 * user, and returns a status code. execute starts an MxSessionClientImpl session for the USER
 * property, reads the file option, gets the default MxReportManager and calls add with the file.
 * An empty returned list means success, and a non-empty list holds the reports that failed. The
 * finally block ends the session on every exit from the outer try, including the early returns.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxDuplicateReportException;
import com.hp.mx.core.reportmanager.MxInvalidReportOperationException;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxReportPersistenceException;
import com.hp.mx.core.reportmanager.MxUndefinedItemException;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/** 
 *   This is the control class for the Add Report Handler method.  The execute method
 *   starts a mx session for the current user and then calls the add method to add
 *   the reports from a report xml file into the mx data store.
 */
public class AddReportHandler implements ClifCommand {

	/**
	 * @see com.hp.clif.ClifCommand#execute(ClifSession)
	 *
	 *   This method takes in an xml file and adds the report to the mx data store.
	 *
	 */
		public int execute(ClifSession session) {
		// Return codes: 0 for success, 1 for any report failure, 4 when the session could not be
		// started.
		int rc = 0;
		
		MessageWriter errWriter = session.getStdErrWriter();
		MessageWriter outWriter = session.getStdOutWriter();        
		Parameters parameters = session.getParameters();
		Map properties = session.getProperties();
		String username = (String)properties.get("USER");


		//	Start a session for the user
		MxSessionClientImpl sessionClient =  new MxSessionClientImpl();
		try {
			sessionClient.startSession(
				new MxUserName(username), session.getLocale());
		} catch (Exception e) {
			// Execution continues after a failed start. A later failure replaces the 4 with 1, but
			// a successful add still returns 4.
			rc = 4;
			errWriter.println("error: unable to start session for user " + username);
		}
		
		try {
		String inputFile = (String)parameters.get("mxreport.addReport.fileoption");
		MxReportManager myMxReportMgr = null;
		List myList = new ArrayList();
		
		try {
			// If the manager cannot be obtained, the command returns 1 with only a stack trace,
			// which printStackTrace sends to the process's standard error rather than the session
			// writer.
			myMxReportMgr = MxReportManager.getDefaultManager();
		} catch (MxObjectPersistenceException poe) {
			rc = 1;
			poe.printStackTrace();
			return rc;
		}
		
		try {
			
			// Without the file option there is nothing to add, so the command returns 1. The
			// message then shows the name as null.
			if (inputFile != null) {
				myList = myMxReportMgr.add(inputFile);
			}
			else {
				rc = 1;
				outWriter.println("File '" + inputFile+ "' does not exist.");					
				return rc;
			}
			
			// A null list skips both messages and falls through to return the current rc.
			if ( myList != null )
			{
				if (myList.isEmpty()) {
					outWriter.println("Report created from file: '" +inputFile +"'");
					return rc;
				}
				rc = 1;
				outWriter.println("Report creation failed - input file: '" + inputFile+ "'");
				// List.toString gives "[Sales, Stock]". Cutting the first and last characters
				// leaves "Sales, Stock", and splitting on commas and trimming prints 'Sales' and
				// 'Stock' as separate failed names.
				String tmpString = myList.toString();
				tmpString = tmpString.substring(1,tmpString.length()-1);
				StringTokenizer st = new StringTokenizer(tmpString, ",");
 				while ( st.hasMoreTokens() ) {
					outWriter.println("Failed report name: '" + st.nextToken().trim() + "'");
				}
				return rc;
			}
		} catch (UndefinedQueryException uqe) {
			rc = 1;
			outWriter.println("mxreport: UndefinedQueryException");
			uqe.printStackTrace();
			return rc;
		} catch (MxUndefinedItemException uie) {
			rc = 1;
			outWriter.println("mxreport: MxUndefinedItemException");
			uie.printStackTrace();
			return rc;
		} catch (MxReportPersistenceException rpe) {
			rc = 1;
			outWriter.println("mxreport: MxReportPersistenceException");
			rpe.printStackTrace();
			return rc;
		} catch (MxInvalidReportOperationException roe) {
			rc = 1;
			outWriter.println("mxreport: MxInvalidReportOperationException");
			roe.printStackTrace();
			return rc;
		} catch (MxDuplicateReportException dre) {
			rc = 1;
			outWriter.println("mxreport: MxDuplicateReportException");
			dre.printStackTrace();
			return rc;
		} catch ( FileNotFoundException ex ) {
			rc = 1;
			outWriter.println( "mxreport: FileNotFoundException" );
			ex.printStackTrace();
			return rc;
		} catch ( MxXMLFileProcessingException ex ){
			rc = 1;
			// The static getMessage adds the file-processing details to the one-line message.
			outWriter.println( "mxreport: MxXMLFileProcessingException - " + MxXMLFileProcessingException.getMessage(ex) );
			ex.printStackTrace();
			return rc;
		}
			
		return rc;
		} finally {
			// Runs even when startSession failed, so endSession is called on a session that may
			// never have started.
			sessionClient.endSession();
		}
	}
}
