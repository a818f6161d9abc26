package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.collectionmanager.MxCollectionMember;

import java.io.IOException;

/**
 * Handles each member that CollectionCLIEnumerator visits; returning false stops the walk.
 */
public interface CollectionCLIEnumerationProcessor
{
	boolean processCollectionMember(MxCollectionMember member, int treeLevel) throws IOException;
}
