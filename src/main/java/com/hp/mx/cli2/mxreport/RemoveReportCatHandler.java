/*
 * Deletes a report category named by a command parameter, inside a session opened for the USER
 * property. execute starts the session first, then reads the category name, gets the default
 * category manager, looks the category up by name and deletes it by that name. Each failure prints
 * a message on the session's stdout writer and gives 1, while success gives 0.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxCategoryManager;
import com.hp.mx.core.reportmanager.MxCategoryPersistenceException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryNameException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryOperationException;
import com.hp.mx.core.reportmanager.MxUndefinedCategoryException;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.util.Map;

public class RemoveReportCatHandler implements ClifCommand
{
	public int execute(ClifSession ms)
	{
		int rc = 0;
		MessageWriter outWriter = ms.getStdOutWriter();
		Parameters parameters = ms.getParameters();
		Map properties = ms.getProperties();
		// USER from the session properties names the session's user and appears in the start-up
		// error message.
		String username = (String)properties.get("USER");
        MxSessionClientImpl sessionClient; 
        
        String reportCatName = null;
        MxCategory myCat = null;
        
		// Only a failure to start the session returns here. Every later return passes through the
		// finally clause that ends the session.
		sessionClient = new MxSessionClientImpl();
		try{
			sessionClient.startSession(new MxUserName(username), ms.getLocale());
		}catch (Exception e) {
			rc = 1;
			outWriter.println("error: unable to start session for user "+username);
			return rc;
		}			
		try {
		if(parameters.isPresent("mxreport.deleteReportCategory.reportCategoryName")){
			reportCatName = (String) parameters.get("mxreport.deleteReportCategory.reportCategoryName");
			// Set up category manager...
			MxCategoryManager myMxCategoryMgr = null;
			try {
				myMxCategoryMgr = MxCategoryManager.getDefaultManager();
			} catch (MxObjectPersistenceException poe) {
				rc = 1;
				outWriter.println("mxreport: MxObjectPersistenceException");
				poe.printStackTrace();
				return rc;
			}
			
			try {
				// The parameter can be present yet hold null; that case prints a message and gives
				// 1.
				if(reportCatName != null){			
					myCat = myMxCategoryMgr.getCategoryByName(reportCatName);
					// The lookup only confirms the category exists, and delete then receives the
					// name, not the looked-up object.
					if(myCat != null)
						myMxCategoryMgr.delete(reportCatName);
					else{
						rc = 1;
						outWriter.println("Report category '"+reportCatName+"' does not exist.");						
					}
				}else{
					rc = 1;
					outWriter.println("Report category '"+reportCatName+"' is null.");														
				}
			} catch (MxUndefinedCategoryException uce) {
					rc = 1;
					outWriter.println("mxreport: MxUndefinedCategoryException");				
					uce.printStackTrace();									
			} catch (MxInvalidCategoryOperationException icoe) {
					rc = 1;
					outWriter.println("mxreport: MxInvalidCategoryOperationException");												
					icoe.printStackTrace();									
			} catch (MxCategoryPersistenceException cpe) {
					rc = 1;
					outWriter.println("mxreport: MxCategoryPersistenceException");												
					cpe.printStackTrace();				
			} catch (MxInvalidCategoryNameException icne) {
					rc = 1;
					outWriter.println("mxreport: MxInvalidCategoryNameException");												
					icne.printStackTrace();						
					}catch(Exception e){
					rc = 1;
					outWriter.println("mxreport: general Exception");												
					e.printStackTrace();						
			}
		}else{				
			outWriter.println("Report category name is null");
			rc = 1;
			return rc;
		}
        return rc;
		} finally {
			// Ends the session on every exit from the try block, including early returns and
			// failures.
			sessionClient.endSession();
		}
	}   
}
