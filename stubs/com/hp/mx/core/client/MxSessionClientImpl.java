/* Stand-in (stubs/) for the management server's client session: only a user of the users file can start one. */
package com.hp.mx.core.client;

import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;

import java.util.Locale;

public class MxSessionClientImpl implements MxSessionClient
{
	private MxUser sessionUser;
	private MxCollectionClient collectionClient;

	public void startSession(MxUserName userName, Locale locale) throws MxException
	{
		try
		{
			sessionUser = MxUserManager.getDefaultManager().read(new MxObjectID(userName));
		}
		catch (MxException e)
		{
			throw new MxFailedAuthenticationException("AUTHENTICATION_FAILED_MESSAGE", "The user " + userName + " can not start a session.");
		}
	}

	public void endSession()
	{
		sessionUser = null;
	}

	public MxUser getSessionUser()
	{
		return sessionUser;
	}

	public MxUserClient getUserClient() throws MxInvalidTransactionException
	{
		if (sessionUser == null)
			throw new MxInvalidTransactionException("NO_SESSION_MESSAGE", "No session is started.");
		return new MxUserClient();
	}

	public MxCollectionClient getCollectionClient()
	{
		if (collectionClient == null)
			collectionClient = new MxCollectionClient();
		return collectionClient;
	}

	public MxQueryClient getQueryClient()
	{
		return new MxQueryClient();
	}

	public MxNodeClient getNodeClient()
	{
		return new MxNodeClient();
	}
}
