/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.tools.reporting;

import com.hp.mx.exceptions.MxException;

public class MxReportException extends MxException
{
	public MxReportException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
