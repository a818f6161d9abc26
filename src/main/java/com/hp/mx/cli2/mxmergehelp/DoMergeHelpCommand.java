/*
 * Builds the help master index files from all tools the tool controller returns, acting as the
 * default full-rights user. The tool list is fetched in a core transaction, passed to
 * MxMasterIndex.initialize, and then createMasterIndexFiles runs. Any exception in these steps
 * prints a localized failure message and makes execute return 1. Otherwise execute prints the
 * success text and returns 0.
 */
package com.hp.mx.cli2.mxmergehelp;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.controllers.MxToolController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxTransaction;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.portal.help.MxMasterIndex;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.util.io.MessageWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class DoMergeHelpCommand implements ClifCommand {

public int execute(ClifSession session) {
	MessageWriter outWriter;
	MessageWriter errWriter;
	
	// Doubles as the return code: 0 when every step succeeds, 1 after any exception.
	int failureBit = 0;
	
	outWriter = session.getStdOutWriter();
	errWriter = session.getStdErrWriter();
	MxMasterIndex mxMasterIndex = new MxMasterIndex();	
	List list = new ArrayList();
	
	// Debug output is set up before any index work, so the steps below can log.
	DebugOutput.initializeServerSideDebugs("MxMasterIndex");
	
	try 
	{
	// The transaction runs as the built-in full-rights user, not the session's user.
	MxUserName userName = new MxUserName(MxUserManager.DEFAULT_FULL_RIGHTS_USER_NAME);
	MxTransaction transaction = new MxCoreTransaction(new MxObjectID(
	userName));
	

	MxToolController toolCtlr = MxToolController.getDefaultController();
	list = toolCtlr.getTools(transaction);
	
    // initialize must receive the tool list before createMasterIndexFiles writes anything.
    mxMasterIndex.initialize(list);
    mxMasterIndex.createMasterIndexFiles();    

	} catch (Exception e) 
	{
	MxResourceBean mxResourceBean;
	ResourceBundle resourceBundle;
	mxResourceBean = new MxResourceBean(session.getLocale(),
			   "com.hp.mx.cli2.mxmergehelp.resource.mxmergehelp");
	resourceBundle = mxResourceBean.getBundle();
	errWriter.println(resourceBundle.getString("error.failure"));
	errWriter.flush();		
	    	
	// The exception's text goes to standard output, while the localized message goes to standard
	// error.
	outWriter.println(e);
	failureBit = 1;
	
	}


	// The bundle is loaded again because the copy in the catch block is out of scope here.
	MxResourceBean mxResourceBean;
	ResourceBundle resourceBundle;
	mxResourceBean = new MxResourceBean(session.getLocale(),
			   "com.hp.mx.cli2.mxmergehelp.resource.mxmergehelp");
	resourceBundle = mxResourceBean.getBundle();
	
	// The success text is printed only when no step failed.
	if (failureBit == 0)
		outWriter.println(resourceBundle.getString("error.success"));
	
	return failureBit;
	} //end of execute method

} // end of DoMergeHelpCommand class
