package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxInvalidReportOperationException;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxReportPersistenceException;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.util.Locale;
import java.util.Map;

/** 
 *   This is the control class for the Delete Report Handler method.  The execute method
 *   starts a mx session for the current user, checks that the report exists
 *   and then deletes the report from the mx data store.
 */
public class DeleteReportHandler implements ClifCommand {
	
	/**
	 *  @see com.hp.clif.ClifCommand#execute( ClifSession )
	 * 
	 * This method searches for the given report name in the Report Manager object
	 * and deletes the report from the mx data store.
	 */
	public int execute(ClifSession session) {
		// rc is 4 when the session cannot start and 1 for any report failure. A later assignment
		// replaces an earlier one.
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
			rc = 4;
			errWriter.println("error: unable to start session for user " + username);

		}
		
		try {
		// The existence check below is made for this locale.
		Locale myLocale = session.getLocale();
		String reportName = (String)parameters.get("mxreport.deleteReport.DeleteReportName");
		MxReportManager myMxReportMgr = null;
		
		try {
			myMxReportMgr = MxReportManager.getDefaultManager();
		} catch (MxObjectPersistenceException poe) {
			rc = 1;
			poe.printStackTrace();
			return rc;
		}
		

		// The lookup result is not used. A failure here only sets rc to 1, and the existence check
		// below still runs.
		try {
			myMxReportMgr.getReportByName(reportName);
		} catch (Exception e) {
			rc = 1;
			e.printStackTrace();		
		}

		
		try {
			
			if (reportName != null) {
				// delete is called only when the report exists for this locale. Otherwise the
				// command prints a message and returns 1.
				if (myMxReportMgr.isReportInExistance(reportName, myLocale)) {
					myMxReportMgr.delete(reportName);
				}
				else {
					outWriter.println("Report '" + reportName + "' does not exist.");
					rc = 1;
				}
			}
			else {
				outWriter.println("Report name is null");
				rc = 1;
			}
		} catch (MxUndefinedReportException ure) {
			rc = 1;
			outWriter.println("mxreport: MxUndefinedReportException");
			ure.printStackTrace();
		} catch (MxInvalidReportOperationException ire) {
			rc = 1;
			outWriter.println("mxreport: MxInvalidReportOperationException");
			ire.printStackTrace();
		} catch (MxReportPersistenceException rpe) {
			rc = 1;
			outWriter.println("mxreport: MxReportPersistenceException");
			rpe.printStackTrace();
		} catch (MxInvalidReportNameException irne) {
			rc = 1;
			outWriter.println("mxreport: MxInvalidReportNameException");
			irne.printStackTrace();
		} catch (Exception e) {
			rc = 1;
			outWriter.println("mxreport: general Exception");
			e.printStackTrace();			
		}
		
		return rc;
		} finally {
			sessionClient.endSession();
		}
	}
}
