/* Stand-in (stubs/) for the management server's user controller; the users come from MxUserManager. */
package com.hp.mx.core.controllers;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.exceptions.MxException;

public class MxUserController
{
	public static MxUserController getDefaultController()
	{
		return new MxUserController();
	}

	public MxUser getUser(MxObjectID objectID) throws MxException
	{
		return MxUserManager.getDefaultManager().read(objectID);
	}
}
