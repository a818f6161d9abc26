/*
 * Stand-in (stubs/) for the management server's user manager: the users are the lines of the data
 * directory's users file, "name PRIVILEGE", keyed by their line number from 1.
 */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.MxDataStore;

import java.util.ArrayList;
import java.util.List;

public class MxUserManager
{
	public static final String DEFAULT_FULL_RIGHTS_USER_NAME = "Administrator";
	private static final String TEMPLATE_USER_NAME = "user-template";

	private final List<MxUser> users = new ArrayList<>();

	private MxUserManager()
	{
		for (String[] record : MxDataStore.records("users", "\\s+", 0))
		{
			MxSubjectPrivilege privilege = MxSubjectPrivilege.valueOf(record.length > 1 ? record[1] : "USER_RIGHTS");
			users.add(new MxUser(new MxObjectID("USER:" + record[0], users.size() + 1), record[0], privilege));
		}
	}

	public static MxUserManager getDefaultManager() throws MxUserPersistenceException
	{
		try
		{
			return new MxUserManager();
		}
		catch (RuntimeException e)
		{
			throw new MxUserPersistenceException("USER_FILE_MESSAGE", "The users file can not be read: " + e.getMessage());
		}
	}

	/** The template user that reports run as. */
	public static MxObjectID getUserTemplateID()
	{
		return new MxObjectID("USER:" + TEMPLATE_USER_NAME, 0);
	}

	public List<MxUser> getUsers()
	{
		return users;
	}

	public MxUser read(MxObjectID objectID) throws MxUndefinedUserException
	{
		if (objectID.equals(getUserTemplateID()))
			return new MxUser(objectID, TEMPLATE_USER_NAME, MxSubjectPrivilege.USER_RIGHTS);
		for (MxUser user : users)
			if (user.getObjectID().equals(objectID))
				return user;
		throw new MxUndefinedUserException("USER_UNDEFINED_MESSAGE", "The user {0} is not defined.");
	}
}
