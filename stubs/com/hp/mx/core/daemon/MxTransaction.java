/* Stand-in (stubs/) for the management server's transaction. */
package com.hp.mx.core.daemon;

public interface MxTransaction
{
}
