/*
 * Stand-in (stubs/) for the management server's collection client. The collections and their
 * members live in the data directory's collections file, a line a collection
 * ("C name type parent") and a line a member ("M collection TYPE name hidden view status"),
 * tab-separated. The built-in tree is made on first use: the root holds the system and the event
 * lists, each of which holds a shared part and a private part with a collection for each user.
 */
package com.hp.mx.core.client;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.database.MxDataStore;
import com.hp.mx.exceptions.MxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MxCollectionClient implements MxCollectionConstants_t
{
	private static final String FILE = "collections";
	private final Map<String, MxCollection> collections = new LinkedHashMap<>();

	public MxCollectionClient()
	{
		List<String[]> records = MxDataStore.records(FILE, "\t", -1);
		for (String[] record : records)
			if (record[0].equals("C"))
				collections.put(record[1], new MxCollection(record[1], Integer.parseInt(record[2]), record[3]));
		for (String[] record : records)
			if (record[0].equals("M"))
			{
				MxObject object = record[2].equals("COLLECTION") ? collections.get(record[3])
					: new MxObject(new MxObjectID(record[2] + ":" + record[3], 0), record[3]);
				MxCollectionMember member = new MxCollectionMember(collections.get(record[1]), object, record[2]);
				member.setIsHidden(Boolean.parseBoolean(record[4]));
				member.setDefaultView(record[5]);
				member.setDisplayStatusFlag(Integer.parseInt(record[6]));
				collections.get(record[1]).getMemberList().add(member);
			}
		builtIn(SYSANDEVLISTS_COLLECTION, null, 1);
		builtIn("SystemLists", SYSANDEVLISTS_COLLECTION, 1);
		builtIn(SYSLISTS_SHARED_COLLECTION, "SystemLists", 1);
		builtIn("PrivateSystemLists", "SystemLists", 1);
		builtIn("EventLists", SYSANDEVLISTS_COLLECTION, 2);
		builtIn(EVLISTS_SHARED_COLLECTION, "EventLists", 2);
		builtIn("PrivateEventLists", "EventLists", 2);
		try
		{
			for (MxUser user : MxUserManager.getDefaultManager().getUsers())
			{
				builtIn(SYS_PRIVATE_FOR_USER + user.getObjectID().getKey(), "PrivateSystemLists", 1);
				builtIn(EV_PRIVATE_FOR_USER + user.getObjectID().getKey(), "PrivateEventLists", 2);
			}
		}
		catch (MxException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	private void builtIn(String name, String parent, int type)
	{
		if (!collections.containsKey(name))
			create(name, type, collections.get(parent), "treeview", false, 0);
	}

	private MxCollection create(String name, int type, MxCollection parent, String defaultView, boolean hidden, int displayStatus)
	{
		MxCollection collection = new MxCollection(name, type, parent == null ? "" : parent.getName());
		collections.put(name, collection);
		if (parent != null)
		{
			MxCollectionMember member = new MxCollectionMember(parent, collection, "COLLECTION");
			member.setDefaultView(defaultView);
			member.setIsHidden(hidden);
			member.setDisplayStatusFlag(displayStatus);
			parent.getMemberList().add(member);
		}
		return collection;
	}

	private void save() throws MxException
	{
		List<String> lines = new ArrayList<>();
		for (MxCollection collection : collections.values())
			lines.add(String.join("\t", "C", collection.getName(), "" + collection.getType(), collection.getParent()));
		for (MxCollection collection : collections.values())
			for (MxCollectionMember member : collection.getMemberList())
				lines.add(String.join("\t", "M", collection.getName(), member.getObjectType(), member.getMemberObject().getName(),
					"" + member.getIsHidden(), member.getDefaultView(), "" + member.getDisplayStatusFlag()));
		try
		{
			MxDataStore.write(FILE, lines);
		}
		catch (IOException e)
		{
			throw new MxException("COLLECTION_SAVE_MESSAGE", "The collections can not be saved for {0}.");
		}
	}

	private MxCollection get(MxObjectID collectionID) throws MxException
	{
		for (MxCollection collection : collections.values())
			if (collection.getObjectID().equals(collectionID))
				return collection;
		throw new MxException("COLLECTION_UNDEFINED_MESSAGE", "The collection {0} does not exist.");
	}

	public MxCollection getCollection(String name) throws MxException
	{
		MxCollection collection = collections.get(name);
		if (collection == null)
			throw new MxException("COLLECTION_UNDEFINED_MESSAGE", "The collection {0} does not exist.");
		return collection;
	}

	public MxCollection getUserPrivateCollection(MxObjectID userID, String type) throws MxException
	{
		return getCollection((type.equals("event") ? EV_PRIVATE_FOR_USER : SYS_PRIVATE_FOR_USER) + userID.getKey());
	}

	public MxCollection addCollection(MxObjectID parentID, MxGroupName name, String defaultView, boolean hidden,
		int displayStatus, int type) throws MxException
	{
		MxCollection parent = get(parentID);
		if (collections.containsKey(name.toString()))
			throw new MxException("COLLECTION_DUPLICATE_MESSAGE", "The collection {0} exists already.");
		MxCollection collection = create(name.toString(), type, parent, defaultView, hidden, displayStatus);
		save();
		return collection;
	}

	/** Deletes the collection with the collections under it, and takes it out of every collection. */
	public void deleteCollection(MxObjectID collectionID) throws MxException
	{
		remove(get(collectionID));
		save();
	}

	private void remove(MxCollection collection)
	{
		collections.remove(collection.getName());
		for (MxCollection other : new ArrayList<>(collections.values()))
		{
			other.getMemberList().removeIf(member -> member.getMemberObjectID().equals(collection.getObjectID()));
			if (other.getParent().equals(collection.getName()))
				remove(other);
		}
	}

	public Object getMemberObject(MxObjectID objectID) throws MxException
	{
		for (MxCollection collection : collections.values())
			for (MxCollectionMember member : collection.getMemberList())
				if (member.getMemberObjectID().equals(objectID))
					return member.getMemberObject();
		throw new MxException("OBJECT_UNDEFINED_MESSAGE", "An object of {0} does not exist.");
	}

	public String getMemberObjectDisplayName(MxCollectionMember member) throws MxException
	{
		return member.getMemberObject().getName();
	}

	public List getCollectionMembers(MxObjectID collectionID) throws MxException
	{
		return new ArrayList<>(get(collectionID).getMemberList());
	}

	// The member of the collection whose object is memberID, or null.
	private MxCollectionMember findMember(MxObjectID collectionID, MxObjectID memberID) throws MxException
	{
		for (MxCollectionMember member : get(collectionID).getMemberList())
			if (member.getMemberObjectID().equals(memberID))
				return member;
		return null;
	}

	public MxCollectionMember getCollectionMember(MxObjectID collectionID, MxObjectID memberID) throws MxException
	{
		MxCollectionMember member = findMember(collectionID, memberID);
		if (member != null)
			return member;
		throw new MxUndefinedCollectionMemberException("COLLECTION_UNDEFINED_MEMBER_MESSAGE", "The object is not a member of {0}.");
	}

	public void canMemberBeAdded(MxObjectID collectionID, MxObjectID memberID) throws MxException
	{
		if (findMember(collectionID, memberID) != null)
			throw new MxCollectionMemberAddException("COLLECTION_DUPLICATE_MEMBER_MESSAGE", "The object is a member of {0} already.");
	}

	/** Any member of the collection may be removed. */
	public void canMemberBeRemoved(MxObjectID collectionID, MxObjectID memberID) throws MxException
	{
		getCollectionMember(collectionID, memberID);
	}

	public void resetAllMembers(MxObjectID collectionID, List members) throws MxException
	{
		List<MxCollectionMember> list = get(collectionID).getMemberList();
		list.clear();
		list.addAll(members);
		save();
	}

	public void setProperties(MxCollectionMember changed) throws MxException
	{
		MxCollectionMember member = getCollectionMember(changed.getCollection().getObjectID(), changed.getMemberObjectID());
		member.setIsHidden(changed.getIsHidden());
		member.setDefaultView(changed.getDefaultView());
		member.setDisplayStatusFlag(changed.getDisplayStatusFlag());
		save();
	}
}
