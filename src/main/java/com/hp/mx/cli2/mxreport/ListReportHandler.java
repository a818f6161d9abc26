/*
 * Lists report or category names, or prints the content of one named report or category wrapped in
 * an XML document, on the session's standard output. execute first confirms the user manager, item
 * manager and template user can be obtained, checks that USER forms a valid user name, and opens a
 * session for it. It then reads three optional parameters: an encoding, a list type that defaults
 * to "report", and a name argument. Without a name argument it prints one name per line for the
 * session locale. With a name argument it fetches that object and prints its content between an
 * XML declaration and a root element.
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
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxCategoryManager;
import com.hp.mx.core.reportmanager.MxInvalidCategoryNameException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxItemManager;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxUndefinedCategoryException;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.core.subjects.usermanager.MxUserPersistenceException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListReportHandler implements ClifCommand
{
	/**
	 * Platform line separator, read once in the constructor, that ends each wrapper line of the
	 * XML documents built in execute.
	 */
	String lineSeparator = null;
	
	public ListReportHandler(){
		lineSeparator = System.getProperty("line.separator");
	}

	/**
	 * Returns 0 on success and 1 on failure. Unlike the lookup failures, most setup failures print
	 * their message on the stdout writer.
	 */
	public int execute(ClifSession ms)
	{
        int rc = 0;       
		MessageWriter errWriter = ms.getStdErrWriter();
		MessageWriter outWriter = ms.getStdOutWriter();
		Parameters parameters = ms.getParameters();
		Map properties = ms.getProperties();
		String username = (String)properties.get("USER");
		MxUserManager myMxUserMgr = null;
		MxItemManager myMxItemMgr = null;
		MxReport myReport           = null;
		MxCategory myCategory       = null;   
		MxSessionClient sessionClient; 
		MxUserClient myUserClient;
		
		try {
			myMxUserMgr = MxUserManager.getDefaultManager();
		}catch(MxUserPersistenceException userManagerEx){
			rc = 1;
			outWriter.println("mxreport: MxUserPersistenceException");
			return rc;
		}  

        try {
			myMxItemMgr = MxItemManager.getDefaultManager();
		}catch(MxObjectPersistenceException itemManagerEx){
			rc = 1;
			outWriter.println("mxreport: MxObjectPersistenceException");
			return rc;
		}
        // The template user is read only to confirm it can be loaded. A failure returns 1 before
        // any session is opened.
        MxObjectID myMxUserObjID = MxUserManager.getUserTemplateID();
        MxUser myMxUser = null;
        try{
            myMxUser = myMxUserMgr.read(myMxUserObjID);
        }catch(MxUndefinedUserException undefinedUserEx){
        	rc = 1;
        	outWriter.println("mxreport: MxUndefinedUserException");
        	return rc;        	
        }
        
        MxUserName myMxUserName = null;
		// Building the name checks USER, so an invalid name returns 1 before a session is started.
		try {
			myMxUserName = new MxUserName(username);
		}catch(MxInvalidObjectNameException invalidNameEx){
			rc = 1;
			outWriter.println("mxreport: MxInvalidObjectNameException");
			return rc;
		}
		// The finally clause of the following try ends this session on every later exit, early
		// returns included.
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
			outWriter.println("mxreport: MxObjectPersistenceException");
			return rc;		
		}catch(MxInvalidTransactionException transactionEx){
			rc = 1;
			outWriter.println("mxreport: MxInvalidTransactionException");
			return rc;		
		}catch(MxFailedAuthenticationException authEx){
			rc = 1;
			outWriter.println("mxreport: MxFailedAuthenticationException");
			return rc;		
		}		
		Locale myLocale = ms.getLocale();
		// encoding only sets the text of the XML declaration; nothing else in execute uses it.
		String encoding = null;
		String listReportType = null;
		String myArgs = null;
		if(parameters.isPresent("mxreport.listReport.encoding")){
			encoding = (String) parameters.get("mxreport.listReport.encoding");	
		}
		if(parameters.isPresent("mxreport.listReport.ReportType")){
			listReportType = (String) parameters.get("mxreport.listReport.ReportType");
		}else{
			// With no ReportType parameter, the command lists reports.
			listReportType = "report"; 
		}
		if(parameters.isPresent("mxreport.listReport.Largs")){
			myArgs = (String) parameters.get("mxreport.listReport.Largs");    
		}		
                				
		MxReportManager myMxReportMgr = null;
		List myList = new ArrayList();
		try {
			myMxReportMgr = MxReportManager.getDefaultManager();
		} catch (MxObjectPersistenceException poe) {
			rc = 1;
			outWriter.println("mxreport: MxInvalidReportOperationException");			
			poe.printStackTrace();
			return rc;
		}
		MxCategoryManager myMxCategoryMgr = null;
        try {
			myMxCategoryMgr = MxCategoryManager.getDefaultManager();
		}catch(MxObjectPersistenceException categoryManagerEx){
			rc = 1;
			outWriter.println("myMxCategoryMgr: MxObjectPersistenceException");
			return rc;
		}
		/**
		 * Case for no arguments
		 */
			
		if(myArgs == null){
			if(listReportType == null){
				myList = myMxReportMgr.getReportNameList(myLocale);
			}else if(listReportType.compareToIgnoreCase("report")==0){
				myList = myMxReportMgr.getReportNameList(myLocale);
			}else{
				myList = myMxReportMgr.getCategoryNameList(myLocale);
			}
			
			// Each entry is cast to String and printed on its own line.
			Iterator myIter = myList.iterator();
			while(myIter.hasNext()){
				String tempReport= (String) myIter.next();
				outWriter.println( tempReport);
			}
			// An empty list is followed by a success line, while a non-empty list prints only the
			// names. rc stays 0 in both cases.
			if(myList !=null){
				if(myList.isEmpty()){ 
					outWriter.println("ListReportHandler success.");
					rc = 0;
				}
			}
			else{
				outWriter.println("ListReportHandler failure.");
				rc = 1;
			}
		}

		else{
			StringBuffer reportBodyBuffer  = new StringBuffer();
			StringBuffer tmpBuffer  = new StringBuffer();
			/**
			 * Content of the named report
			 */		
			if(listReportType.compareToIgnoreCase("report") == 0){ 
				// An empty name string returns 1 before any lookup is tried.
				if(myArgs.length() < 1){
					rc = 1;
					outWriter.println("List report: empty report or category name!");
					return rc;
				}
				try {
					myReport = myMxReportMgr.getReportByName(myArgs);
				} catch (MxUndefinedReportException undefinedReportEx) {
					rc = 1;					
					outWriter.println("ListReportHandler failure: MxUndefinedReportException");			
					return rc;
				} catch (MxInvalidReportNameException invalidReportEx) {
					rc = 1;
					outWriter.println("ListReportHandler failure: MxInvalidReportNameException");			
					return rc;		
				}
				reportBodyBuffer = myMxReportMgr.getReportContent(myReport, myLocale, false);
				
				// The declaration uses UTF-8 when no encoding was given. For example, a name
				// argument "Foo" with no other parameters prints the declaration with encoding
				// "UTF-8", then "<reportList>", the report content and "</reportList>", each
				// wrapper line ended by lineSeparator.
				if(encoding == null)
					encoding = "UTF-8";
					
				tmpBuffer.append("<?xml version=\""+"1.0"+"\" encoding=\""+encoding+"\"?>"+lineSeparator);
				tmpBuffer.append("<reportList>"+lineSeparator);				
				tmpBuffer.append(reportBodyBuffer.toString());
				tmpBuffer.append("</reportList>"+lineSeparator);
				// Pending output is flushed first so the whole document follows it as one block.
				outWriter.flush();				
				outWriter.println(tmpBuffer);	
				tmpBuffer.setLength(0);
			}
			/**
			 * Content of the named category
			 */  			
			else{
						// An empty category name sets rc to 1 and prints a blank line.
						if(myArgs.length() < 1){
						rc = 1;
						outWriter.println("");	
							
				}
				else{
						try {
							myCategory = myMxCategoryMgr.getCategoryByName(myArgs);
						} catch (MxUndefinedCategoryException undefinedCategoryEx) {
							rc = 1;
							outWriter.println("ListReportHandler failure: MxUndefinedCategoryException");			
							return rc;
						} catch (MxInvalidCategoryNameException invalidCategoryEx) {
							rc = 1;
							outWriter.println("ListReportHandler failure: MxInvalidCategoryNameException");			
							return rc;
									
						}
				}				
				if(encoding == null)
					encoding = "UTF-8";
				// Category content gets the same declaration and encoding default, under a
				// "<categoryList>" root.
				tmpBuffer.append("<?xml version=\""+"1.0"+"\" encoding=\""+encoding+"\"?>"+lineSeparator);				
				tmpBuffer.append("<categoryList>"+lineSeparator);				
				reportBodyBuffer = myMxCategoryMgr.getCategoryContent(myCategory, myLocale);
				tmpBuffer.append(reportBodyBuffer.toString());					
				tmpBuffer.append("</categoryList>"+lineSeparator);
				outWriter.flush();										
				outWriter.println(tmpBuffer);	
				tmpBuffer.setLength(0);
			}
		}
        return rc;        
		} finally {
			// Ends the session opened above on every exit from the try block.
			sessionClient.endSession();
		}
	}   
}
