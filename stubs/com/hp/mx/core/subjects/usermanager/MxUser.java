/* Stand-in (stubs/) for the management server's user. */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;

public class MxUser extends MxObject
{
	private final MxSubjectPrivilege privilege;

	public MxUser(MxObjectID objectID, String name, MxSubjectPrivilege privilege)
	{
		super(objectID, name);
		this.privilege = privilege;
	}

	public MxSubjectPrivilege getPrivilege()
	{
		return privilege;
	}
}
