package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.exceptions.MxException;

import java.io.IOException;

/**
 * Walks the collection tree depth first from the named collection and hands each member to a
 * processor with its level: the start collection's own members are at level 0, the members of a
 * member collection one level deeper.
 */
public class CollectionCLIEnumerator
{
	private MxCollectionClient m_collClient = null;
	private String m_collName = null;

	public CollectionCLIEnumerator(MxSessionClientImpl sessionClient, String collName)
	{
		m_collClient = sessionClient.getCollectionClient();
		m_collName = collName;
	}

	public void enumerate(CollectionCLIEnumerationProcessor processor) throws MxException
	{
		enumerate(m_collClient.getCollection(m_collName), 0, processor);
	}

	// Returns false when the processor asked to stop.
	private boolean enumerate(MxCollection collection, int treeLevel, CollectionCLIEnumerationProcessor processor) throws MxException
	{
		MxCollectionMember[] members = collection.getMembers();
		for (int i = 0; i < members.length; i++)
		{
			try
			{
				if (!processor.processCollectionMember(members[i], treeLevel))
					return false;
			}
			catch (IOException e)
			{
				throw new MxException("COLLECTION_ENUMERATION_MESSAGE", e.getMessage());
			}
			if (members[i].getObjectType().equalsIgnoreCase("COLLECTION")
				&& !enumerate((MxCollection) m_collClient.getMemberObject(members[i].getMemberObjectID()), treeLevel + 1, processor))
				return false;
		}
		return true;
	}
}
