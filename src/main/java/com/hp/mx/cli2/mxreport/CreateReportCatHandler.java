package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.reportmanager.MxCategoryManager;
import com.hp.mx.core.reportmanager.MxDuplicateCategoryException;
import com.hp.mx.core.reportmanager.MxDuplicateDBViewException;
import com.hp.mx.core.reportmanager.MxDuplicateItemException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryOperationException;
import com.hp.mx.core.reportmanager.MxInvalidDBViewException;
import com.hp.mx.core.reportmanager.MxInvalidItemOperationException;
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
 *   This is the control class for the Create Report Category Handler method.  The execute method
 *   starts a mx session for the current user and then adds the report category from a
 *   report category xml file into the mx data store.
 */
public class CreateReportCatHandler implements ClifCommand {

	/**
	 * @see com.hp.clif.ClifCommand#execute(ClifSession)
	 *
	 *   This method takes in an xml file, adds the report category to the mx data store and save.
	 *
	 */
		public int execute(ClifSession session) {
		// rc is 4 when the session cannot start and 1 for any category failure. The endSession
		// step below can overwrite either value.
		int rc = 0;
		
		MessageWriter errWriter = session.getStdErrWriter();
		MessageWriter outWriter = session.getStdOutWriter();        
		Parameters parameters = session.getParameters();
		Map properties = session.getProperties();
		String username = (String)properties.get("USER");

		//	Start a session for the user
		MxSessionClientImpl sessionClient =  new MxSessionClientImpl();
		// A session start failure is reported, and the command still goes on to load the category
		// file.
		try {
			sessionClient.startSession(
				new MxUserName(username), session.getLocale());
		} catch (Exception e) {
			rc = 4;
			errWriter.println("error: unable to start session for user " + username);
		}
		
		try {
		String inputFile = (String)parameters.get("mxreport.createReportCat.reportFile-xml");
		MxCategoryManager myMxCategoryMgr = null;
		List myList = new ArrayList();
		
		// Any exception is caught here, not only persistence failures.
		try {
			myMxCategoryMgr = MxCategoryManager.getDefaultManager();
		} catch (Exception poe) {
			rc = 1;
			poe.printStackTrace();
			return rc;
		}
		
		try {
			
			if (inputFile != null) {
				myList = myMxCategoryMgr.add(inputFile);
			}
			else {
				rc = 1;
				outWriter.println("File '" + inputFile+ "' does not exist.");					
				return rc;
			}
			
			if ( myList != null )
			{
				// An empty list from add is taken to mean the category file was applied fully. A
				// non-empty list holds the names of the categories that failed.
				if (myList.isEmpty()) {
					outWriter.println("Report category created from file: '" +inputFile +"'");
					return rc;
				}
				rc = 1;
				outWriter.println("Report category creation failed.  Input file: '" + inputFile+ "'");
				String tmpString = myList.toString();
				// List.toString() gives "[a, b]", and after stripping the brackets the tokenizer
				// prints "a" and "b". A name that contains a comma splits into two.
				tmpString = tmpString.substring(1,tmpString.length()-1);
				StringTokenizer st = new StringTokenizer(tmpString, ",");
 				while ( st.hasMoreTokens() ) {
					outWriter.println("Failed category name: '" + st.nextToken().trim() + "'");
				}
				return rc;
			}
		} catch ( MxDuplicateCategoryException dce) {
			rc = 1;
			outWriter.println("mxreport: MxDuplicateCategoryException");
			dce.printStackTrace();
		} catch ( MxInvalidCategoryOperationException icoe) {
			rc = 1;
			outWriter.println("mxreport: MxInvalidCategoryOperationException");
			icoe.printStackTrace();
		} catch ( MxObjectPersistenceException ope){
			rc = 1;
			outWriter.println("mxreport: MxObjectPersistenceException");
			ope.printStackTrace();			
		} catch ( MxDuplicateItemException die){
			rc = 1;
			outWriter.println("mxreport: MxDuplicateItemException");
			die.printStackTrace();			
		} catch ( MxInvalidItemOperationException iioe){
			rc = 1;
			outWriter.println("mxreport: MxInvalidItemOperationException");
			iioe.printStackTrace();			
		} catch ( MxInvalidDBViewException iDBVe){
			rc = 1;
			outWriter.println("mxreport: MxInvalidDBViewException");
			iDBVe.printStackTrace();			
		} catch ( MxDuplicateDBViewException dDBVe){
			rc = 1;
			outWriter.println("mxreport: MxDuplicateDBViewException");
			dDBVe.printStackTrace();			
		} catch ( MxXMLFileProcessingException ex ){
			rc = 1;
			outWriter.println( "mxreport: MxXMLFileProcessingException - " + MxXMLFileProcessingException.getMessage(ex) );
			ex.printStackTrace();
		}catch ( FileNotFoundException ex ) {
			rc = 1;
			outWriter.println( "mxreport: FileNotFoundException" );
			ex.printStackTrace();
		}
		} finally {
		// The session is ended on every path. When the command gets here without having returned, a
		// failure to end it sets rc to 1, replacing any earlier code, including 4.
		try {
			sessionClient.endSession();
		} catch (Exception e) {
			rc = 1;
		}		
		}
		return rc;
	}
}
