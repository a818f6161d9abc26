/*
 * Prints global settings to the session's standard output as "key = value" lines. With no setting
 * parameter it prints every defined setting in sorted key order; otherwise it prints only the
 * named ones, in the order given. execute fills the writer and bundle fields before calling
 * printSetting, which uses them and records failures in returnCode.
 */
package com.hp.mx.cli2.mxglobalsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

/**
 * Prints setting information.
 *
 *
 */
public class ListDetailedCommand implements ClifCommand {


	/**************************************************************************
	 * Private fields
	 *************************************************************************/

	private MessageWriter outWriter;
	/**
	 * Receives the localized error for any setting that has no value.
	 */
	private MessageWriter errWriter;
	private ResourceBundle rb;
	/**
	 * Set to -1 by printSetting on any missing setting. It starts at 0 only when the object is
	 * created, because execute does not reset it.
	 */
	private int returnCode = 0;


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
		MxResourceBean resourceBean = new MxResourceBean(session.getLocale(),
				 "com.hp.mx.cli2.mxglobalsettings.resource.mxglobalsettings");
		rb = resourceBean.getBundle();
		Parameters parameters = session.getParameters();

		// Display all settings if none are given, otherwise only display those.
		int numSettings =
			parameters.getOccurrences("mxglobalsettings.listDetailed.setting");
		// A count of 0 means the user named no settings, so every setting is listed.
		if (numSettings == 0) {
			// Display all settings.
			String[] propertyNames = new String [0];
			// Passing a zero-length String array makes toArray return a new String array sized to
			// the key set.
			propertyNames = (String[]) GlobalSettings.getSettings().keySet().
				toArray(propertyNames);
			// Natural String order is case-sensitive, so "Zeta" prints before "alpha".
			Arrays.sort(propertyNames);
			for (int index = 0; index < propertyNames.length; index++)
				printSetting(propertyNames[index], GlobalSettings.getProperty(
					propertyNames[index], null));
		}
		else {
			// Display the given individual settings.
			for (int index = 0; index < numSettings; index++) {
				// Occurrences are read by index, so output follows the order given on the command
				// line.
				String key = (String) parameters.get(
					"mxglobalsettings.listDetailed.setting", index);
				printSetting(key, GlobalSettings.getProperty(key, null));
			}
		}
		return returnCode;
	}


	/**************************************************************************
	 * Private methods
	 *************************************************************************/

	private void printSetting(String key, String value) {
		// A null value is treated as undefined. Later settings still print, so one bad name does
		// not stop the listing.
		if (value != null) {
			outWriter.print(key);
			outWriter.print(" = ");
			outWriter.println(value);
		}
		else {
			// Print error message.
			errWriter.println(MessageFormat.format(
				rb.getString("error.settingNotDefined"), key));
			returnCode = -1;
		}
	}
}
