/*
 * Runs a named report for the command-line user and writes it as XML, CSV or HTML, either to the
 * session's standard output or to a file. execute gets the default user manager, reads the user
 * stored under the template ID and opens a session for the USER property. It then reads the report
 * name, output type and file name from the parsed parameters. The report manager checks that the
 * report exists in the session locale before running it. Each outcome ends in the return code, 0
 * for success and 1 for any failure, with messages on the session's writers.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.client.MxUserClient;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.core.subjects.usermanager.MxUserPersistenceException;
import com.hp.mx.core.tools.reporting.MxReportException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Command handler with no fields, so each call to execute works only on the session passed in.
 */
public class GenerateReportHandler implements ClifCommand
{
	/**
	 * Returns 0 when the report ran and 1 otherwise. Short messages go to the session's stdout or
	 * stderr writers, and stack traces go to the process's standard error.
	 */
	public int execute(ClifSession ms)
	{
		int rc = 0;
		MessageWriter errWriter = ms.getStdErrWriter();
		MessageWriter outWriter = ms.getStdOutWriter();
		// The JVM's default time zone, not one taken from the session, is handed to runReport.
		TimeZone myTimeZone = TimeZone.getDefault();
		Parameters parameters = ms.getParameters();
		Map properties = ms.getProperties();
		String username = (String)properties.get("USER");
		MxSessionClient sessionClient ; 
		MxUserClient myUserClient;
        MxUserManager myMxUserMgr = null;
		try {
			myMxUserMgr = MxUserManager.getDefaultManager();
		}catch(MxUserPersistenceException userManagerEx){
			rc = 1;
			errWriter.println("mxreport: MxUserPersistenceException");
			return rc;
		}  
        // The user passed to runReport is the one read from the template ID, not one looked up
        // from the USER name.
        MxObjectID myMxUserObjID = MxUserManager.getUserTemplateID();
        MxUser myMxUser = null;
        
        try{
            myMxUser = myMxUserMgr.read(myMxUserObjID);
        }catch(MxUndefinedUserException undefinedUserEx){
        	rc = 1;
        	undefinedUserEx.printStackTrace();
        	return rc;
        }
        
        MxUserName myMxUserName = null;
		try {
			myMxUserName = new MxUserName(username);
		}catch(MxInvalidObjectNameException invalidNameEx){
			rc = 1;
		}
		// From here on a session is open and the finally clause of the following try ends it.
		// Returns taken before this point have no session to end.
		sessionClient = new MxSessionClientImpl();
		try{
			sessionClient.startSession(new MxUserName(username),ms.getLocale());
		}catch (Exception e) {
			rc = 1;
			errWriter.println("error: unable to start session for user "+username);
			return rc;
		}
		try {
		myUserClient = null;
		try{
			myUserClient = sessionClient.getUserClient();
		}catch(MxObjectPersistenceException persistenceEx){
			rc = 1;
			return rc;
		}catch(MxInvalidTransactionException transactionEx){
			rc = 1;
			return rc;
		}catch(MxFailedAuthenticationException authEx){
			rc = 1;
			return rc;
		}  
		Locale myLocale = ms.getLocale();
		String reportname = null;
		String runReportOutputType = null;
		// Output type codes are 1 for XML, 2 for CSV and 4 for HTML, and 1 is used when the
		// parameter is absent.
		int intRunReportOutputType = 1;
		String filespec = null;
		
		if(parameters.isPresent("mxreport.generateReport.reportRunName")){
			reportname = (String) parameters.get("mxreport.generateReport.reportRunName");
			if(parameters.isPresent("mxreport.generateReport.outputType")){
				runReportOutputType = (String) parameters.get("mxreport.generateReport.outputType");
				// Matching is exact and case-sensitive, so a value such as "csv" or "PDF" matches
				// no branch and the type stays 1 (XML).
				if( runReportOutputType.compareTo("XML") == 0 ){
					intRunReportOutputType = 1;
				}else if( runReportOutputType.compareTo("CSV") == 0 ){
					intRunReportOutputType = 2;
				}else if( runReportOutputType.compareTo("HTML") == 0 ){
					intRunReportOutputType = 4;
				}	
			}else{
				intRunReportOutputType = 1;
			}
			// Without an output file name, filespec stays null and the report is written to the
			// session's stdout writer instead of a file.
			if(parameters.isPresent("mxreport.generateReport.outputFileName"))
				filespec = (String) parameters.get("mxreport.generateReport.outputFileName");
			if(reportname == null){			
				outWriter.println("Report name is null");
				rc = 1;
				return rc;
			}			
			MxReportManager myMxReportMgr = null;
			MxReport myMxReport = new MxReport();
			try {
				myMxReportMgr = MxReportManager.getDefaultManager();
			} catch (MxObjectPersistenceException poe) {
				rc = 1;
				outWriter.println("mxreport: MxObjectPersistenceException");
				poe.printStackTrace();
				return rc;
			}
			try {
				myMxReport = myMxReportMgr.getReportByName(reportname);
			} catch (MxUndefinedReportException undefinedReportEx) {
				errWriter.println("mxreport: undefined report!");
				rc = 1;
				undefinedReportEx.printStackTrace();
			} catch (MxInvalidReportNameException invalidReportEx) {
				outWriter.println("mxreport: invalid report!");
				rc = 1;
				invalidReportEx.printStackTrace();
			}
			try {
				String orderList = null;
				String ascList = null;
				// Existence is checked for the session locale. The report is then fetched by name
				// again inside each runReport call, with both the order list and the ascending
				// list passed as null.
				if(myMxReportMgr.isReportInExistance(reportname, myLocale)){
					if(filespec == null){
						myMxReportMgr.runReport(myMxReportMgr.getReportByName(reportname), intRunReportOutputType, myMxUser, myLocale, myTimeZone, orderList, ascList, outWriter);
					}else{	
						myMxReportMgr.runReport(myMxReportMgr.getReportByName(reportname), intRunReportOutputType, myMxUser, myLocale, myTimeZone, orderList, ascList,filespec);
					}
				}else{ 
					outWriter.println("Report '"+reportname+"' does not exist.");
					rc = 1;
					return rc;
				}
			} catch (SQLException sqle) {
				errWriter.println("mxreport: SQLException");
				rc = 1;
				sqle.printStackTrace();
			} catch (UndefinedQueryException uqe) {
				errWriter.println("mxreport: UndefinedQueryException");
				rc = 1;
				uqe.printStackTrace();
			} catch (MxObjectPersistenceException mxope) {
				errWriter.println("mxreport: MxObjectPersistenceException");
				rc = 1;
				mxope.printStackTrace();
			} catch (MxReportException mxre) {
				errWriter.println("mxreport: MxReportException");
				rc = 1;
				mxre.printStackTrace();
			} catch(Exception e){
				errWriter.println("mxreport: Exception");
				rc = 1;
				e.printStackTrace();
			}
		}else{				
			outWriter.println("Report name is null");
			rc = 1;
			return rc;
		}
		return rc;
		} finally {
			// Runs on every exit from the try block, including early returns and exceptions, so
			// the session opened above is ended.
			sessionClient.endSession();
		}
	}
}
