/* Stand-in (stubs/) for the management server's user privileges, lowest first. */
package com.hp.mx.core.subjects;

public enum MxSubjectPrivilege
{
	USER_RIGHTS, LIMITED_RIGHTS, FULL_RIGHTS;

	public boolean hasPrivilege(MxSubjectPrivilege privilege)
	{
		return compareTo(privilege) >= 0;
	}
}
