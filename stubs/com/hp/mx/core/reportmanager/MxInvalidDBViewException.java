/* Stand-in (stubs/) for the management server's exception of that name. */
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidDBViewException extends MxException
{
}
