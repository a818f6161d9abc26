/* Stand-in (stubs/) for the management server's user client of a session. */
package com.hp.mx.core.client;

public class MxUserClient
{
}
