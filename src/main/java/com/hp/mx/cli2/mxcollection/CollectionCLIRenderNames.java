/*
 * Prints the display names of collection-type members, one per line and indented by tree depth, as
 * a tree enumeration feeds members to processCollectionMember. Each call first updates the dotted
 * level path kept in instance state, then dispatches on the member's object type. Only collections
 * produce output; each is looked up through the collection client and named in the client locale.
 * Because the path and current level carry over between calls, one instance should see one
 * enumeration's members in traversal order.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.client.MxUserClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.io.MessageWriter;

import java.io.IOException;
import java.util.Locale;

public class CollectionCLIRenderNames implements CollectionCLIEnumerationProcessor, MxCollectionConstants_t {
    private static final DebugSubsystem m_debug = new DebugSubsystem(CollectionCLIEnumerator.class);

    private static final int BASE_STRINGBUFFER_SIZE = 150;
    private static final String INDENT_SPACE = "  ";
    private static final int INDENT_START = 2;

    /**
     * Depth of the previously processed member; this field and myCurrentLevelPath are only changed
     * by buildCurrentLevelPath.
     */
    private int myCurrentLevel = 0;
    private String myCurrentLevelPath = "0";
    private boolean myShowHiddenMembers = false;

    private MessageWriter m_outWriter = null;
    private MessageWriter m_errWriter = null;
    private MxSessionClientImpl m_sessionClient = null;
    private MxCollectionClient m_collClient = null;
    private MxUserClient m_userClient = null;

    private Locale m_locale = null; // the client locale used for display names

    /**
     * Any MxException raised while fetching the collection and user clients from the session is
     * logged and rethrown, so no half-built renderer is returned.
     */
    public CollectionCLIRenderNames(MxSessionClientImpl sessionClient, MessageWriter outWriter, Locale locale) throws MxException
    {
        try {
            m_sessionClient = sessionClient; // this is the session
            m_collClient = m_sessionClient.getCollectionClient();
            m_userClient = m_sessionClient.getUserClient();
            m_outWriter = outWriter;
            m_locale = locale;
        }
        catch(MxException e) {
            m_debug.exception(e);
            m_debug.error("  ??->error, CollectionCLIRenderNames() had an exception getting clients");
            throw e;
        }
    }

    // buildCurrentLevelPath() tracks the dotted path of the current tree level,
    // and is called from processCollectionMember() to set up the path of where we
    // currently ARE (from previous iteration of displaying a node)

    private void buildCurrentLevelPath(int treeLevel)
    {
        // Going down appends the new level number only once, so moving from 0 to 3 gives "0.3".
        // Going up removes one segment per level, so from "0.1.2" at level 2, moving to level 0
        // removes two segments and leaves "0".
        if (treeLevel > myCurrentLevel) { // we have moved DOWN a level
            myCurrentLevel = treeLevel;
            myCurrentLevelPath = myCurrentLevelPath+"."+myCurrentLevel;
        }
        else if (treeLevel < myCurrentLevel) { // we have moved UP a level
            int dif = myCurrentLevel - treeLevel; // the difference between the two
            int index = 0;

            myCurrentLevel = treeLevel;
            for(int i=0; i<dif; i++) {
                index = myCurrentLevelPath.lastIndexOf(".");

                // The head segment "0" has no dot, so extra upward steps leave it in place rather
                // than emptying the path.
                if (index != -1) // we have a valid path, not past the head node
                    myCurrentLevelPath = myCurrentLevelPath.substring(0, index);
            }
        }
    }

    /**
     * Always returns true in the shown code, so this processor never stops the enumeration. Object
     * type comparisons ignore case.
     */
    public boolean processCollectionMember(MxCollectionMember member, int treeLevel) throws IOException {
        boolean cont = true;

        buildCurrentLevelPath(treeLevel);

        // Levels 0 and 1 still update the path above but print nothing, so the first visible rows
        // are at level 2.
        if(treeLevel < INDENT_START)
            {
                // levels above the indent start are not shown
            }
        else if (member.getObjectType().equalsIgnoreCase("COLLECTION")) {
            cont = dumpCollectionOption(member, treeLevel);
        }
        else if (member.getObjectType().equalsIgnoreCase("QUERY")) {
            cont = dumpQueryOption(member, treeLevel);
        }
        else if (member.getObjectType().equalsIgnoreCase("NODE")) {
            cont = dumpNodeOption(member, treeLevel);
        }

        return(cont);
    }

    private boolean dumpCollectionOption(MxCollectionMember member, int treeLevel) {
        boolean cont = true;

        StringBuffer buf = new StringBuffer(BASE_STRINGBUFFER_SIZE);

        MxCollection collection = null;
        try {
            // A lookup failure is only logged; collection stays null and the member is skipped,
            // with continuation still requested.
            collection = (MxCollection)m_collClient.getMemberObject(member.getMemberObjectID());
        }
        catch(MxException e) {
            m_debug.exception(e);
            m_debug.error("  ??->error,dumpCollectionOption() had an exception for getMemberObject()");
        }
        if (collection == null)
            return cont;
        String name = collection.getDisplayName(m_locale);

        addIndent(buf, treeLevel);
        buf.append(name);
        m_outWriter.println(buf.toString());

        return cont;
    }

    /**
     * Adds one INDENT_SPACE per level beyond INDENT_START, so level 2 gets no indent and level 4
     * gets four spaces.
     */
    private void addIndent(StringBuffer buf, int treeLevel) {
        for (int i=INDENT_START; i < treeLevel; i++)
            buf.append(INDENT_SPACE);
    }

    /**
     * Queries and nodes print nothing and let the enumeration continue.
     */
    private boolean dumpQueryOption(MxCollectionMember member, int treeLevel) {
        boolean cont = true;
        return cont;
    }

    private boolean dumpNodeOption(MxCollectionMember member, int treeLevel) {
        boolean cont = true;
        return cont;
    }

}
