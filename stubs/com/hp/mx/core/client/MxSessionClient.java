/* Stand-in (stubs/) for the management server's client session. */
package com.hp.mx.core.client;

import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;

import java.util.Locale;

public interface MxSessionClient
{
	void startSession(MxUserName userName, Locale locale) throws MxException;

	void endSession();

	MxUserClient getUserClient() throws MxObjectPersistenceException, MxInvalidTransactionException, MxFailedAuthenticationException;
}
