/* Stand-in (stubs/) for the management server's collection names: the aliases and the built-in collections. */
package com.hp.mx.core.collectionmanager;

public interface MxCollectionConstants_t
{
	String SHARED_STR = "shared";
	String PRIVATE_STR = "private";
	String SYSANDEVLISTS_COLLECTION = "SystemAndEventLists";
	String SYSLISTS_SHARED_COLLECTION = "SharedSystemLists";
	String EVLISTS_SHARED_COLLECTION = "SharedEventLists";
	String SYS_PRIVATE_FOR_USER = "PrivateSystemListsOfUser";
	String EV_PRIVATE_FOR_USER = "PrivateEventListsOfUser";
}
