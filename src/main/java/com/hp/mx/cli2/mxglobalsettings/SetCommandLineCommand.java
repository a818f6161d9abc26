package com.hp.mx.cli2.mxglobalsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.cli2.mxcert.Utility;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;

import java.io.BufferedReader;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Creates or modifies settings specified on the command line.
 *
 *
 */
public class SetCommandLineCommand implements ClifCommand {


	/**************************************************************************
	 * Private fields
	 *************************************************************************/

	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private BufferedReader inReader;
	private ResourceBundle rb;


	/**************************************************************************
	 * Public methods
	 *************************************************************************/

	/**
	 * Executes the command.
	 *
	 * @param session the session executing the command
	 *
	 */
	public int execute(ClifSession session) {
		outWriter = session.getStdOutWriter();
		errWriter = session.getStdErrWriter();
		inReader = session.getStdInReader();
		MxResourceBean resourceBean = new MxResourceBean(session.getLocale(),
				 "com.hp.mx.cli2.mxglobalsettings.resource.mxglobalsettings");
		rb = resourceBean.getBundle();
		Parameters parameters = session.getParameters();

		// Exit if the user doesn't have full rights.
		if (!userHasPrivilege(session, MxSubjectPrivilege.FULL_RIGHTS)) {
			errWriter.println(rb.getString("error.insufficientPrivilege"));
			errWriter.flush();
			return -1;
		}

		// Set each given setting.
		boolean force = parameters.getOccurrences(
			"mxglobalsettings.setCommandLine.force") > 0;
		int numSettings = parameters.getOccurrences(
			"mxglobalsettings.setCommandLine.setting");
		for (int index = 0; index < numSettings; index++) {
			NameValuePair pair = (NameValuePair) parameters.get(
				"mxglobalsettings.setCommandLine.setting",  index);
			// The parsed value is an object and is stored as its toString() form.
			setProperty(pair.getName(), pair.getValue().toString(), force);
		}

		// Returns 0 even when the user declined to create some of the new settings.
		return 0;
	}


	/**************************************************************************
	 * Private methods
	 *************************************************************************/

	// Sets the property with the given name/value.  If the property doesn't
	// already exist, then prompt the user for confirmation.
	private void setProperty(String key, String value, boolean force) {

		// If the property doesn't exist, then ask the user if it is OK to
		// create a new property.
		if (!force && (GlobalSettings.getProperty(key, null) == null)) {
			// Only a result of 0 lets the new key be created. Any other answer skips this key and
			// the loop moves on to the next one.
			int result = Utility.promptYesNo(outWriter, inReader,
				MessageFormat.format(rb.getString("newSetting.prompt"), key));
			if (result != 0) return;
		}

		// Set the property.
		GlobalSettings.setProperty(key, value);
	}


	// Returns true if the given user has the given privilege level.
	private static boolean userHasPrivilege(ClifSession session,
			MxSubjectPrivilege privilege) {
		// The USER session property names the account whose privilege is checked.
		String username = (String) session.getProperties().get("USER");
		MxUser mxUser = null;
		// Any failure in the lookup leaves mxUser null, which the return below treats as not
		// having the privilege.
		try {
			mxUser = MxUserController.getDefaultController().getUser(new MxObjectID(
				new MxUserName(username)));
		}
		catch (Exception e) {}
		return (mxUser != null && mxUser.getPrivilege().hasPrivilege(privilege));
	}
}
