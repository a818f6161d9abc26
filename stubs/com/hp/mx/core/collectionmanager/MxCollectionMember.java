/* Stand-in (stubs/) for the management server's collection member: equal when collection and member object are. */
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCollectionMember
{
	private final MxCollection collection;
	private final MxObject memberObject;
	private final String objectType;
	private boolean hidden;
	private String defaultView = "table";
	private int displayStatusFlag;

	public MxCollectionMember(MxCollection collection, MxObject memberObject, String objectType)
	{
		this.collection = collection;
		this.memberObject = memberObject;
		this.objectType = objectType;
	}

	public MxCollection getCollection() { return collection; }
	public MxObject getMemberObject() { return memberObject; }
	public MxObjectID getMemberObjectID() { return memberObject.getObjectID(); }
	public String getObjectType() { return objectType; }
	public boolean getIsHidden() { return hidden; }
	public void setIsHidden(boolean hidden) { this.hidden = hidden; }
	public String getDefaultView() { return defaultView; }
	public void setDefaultView(String defaultView) { this.defaultView = defaultView; }
	public int getDisplayStatusFlag() { return displayStatusFlag; }
	public void setDisplayStatusFlag(int displayStatusFlag) { this.displayStatusFlag = displayStatusFlag; }

	public boolean equals(Object other)
	{
		return other instanceof MxCollectionMember
			&& ((MxCollectionMember) other).collection.getObjectID().equals(collection.getObjectID())
			&& ((MxCollectionMember) other).getMemberObjectID().equals(getMemberObjectID());
	}

	public int hashCode()
	{
		return collection.getObjectID().hashCode() * 31 + getMemberObjectID().hashCode();
	}
}
