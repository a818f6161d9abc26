/*
 * Runs command-line collection commands against the collection, node, query and user clients that
 * it fetches from one session when constructed. XML input is parsed with schema validation and
 * handed to doCollOperationInXML, which walks each collection element, resolves its members and
 * then adds, removes, reorders or modifies them on the server. Listing goes the other way:
 * collections and their members are read and written into a JDOM document, and the names "shared"
 * and "private" expand to a system collection and an event collection. Failures are printed on the
 * error writer, and then the method either returns -1 or rethrows the MxException.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.mx.cli2.mxglobalprotocolsettings.InvalidAttributeValueException;
import com.hp.mx.cli2.mxglobalprotocolsettings.MissingAttributeException;
import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.client.MxUserClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxPathProperty;
import com.hp.util.io.MessageWriter;

import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;

/**
 * Each instance is bound to one session and its clients. Every method except listCollectionNames
 * prints its own failures before returning or rethrowing.
 */
public class CollectionCLIUtility implements CollectionCLIConstants_t
{

    /**
     * These are the values accepted as the operation argument. They are compared with equals, so
     * case matters. Any other string still parses and resolves the members, but no change is
     * applied.
     */
    public static final String ADD_MEMS_OPER = "addmembers";
    public static final String ADD_COLLS_OPER = "addcollections";
    public static final String RM_MEMS_OPER = "removemembers";
    public static final String REORDER_ALL_MEMS_OPER = "reorderallmembers";
    public static final String MODIFY_MEMS_OPER = "modifymembers";

    /**
     * This debug subsystem is shared by all instances and only gets fine-level trace lines.
     */
    private static final DebugSubsystem m_debug = new DebugSubsystem(CollectionCLIUtility.class);
    /**
     * The out writer is used here only for initialization's failure line. Parse errors, server
     * error messages and stack traces all go to m_errWriter.
     */
    private MessageWriter m_outWriter = null;
    private MessageWriter m_errWriter = null;
    /**
     * The bundle supplies the message templates and also the localized spellings of the shared and
     * private collection names.
     */
    private ResourceBundle m_rb = null;
    private MxSessionClientImpl m_sessionClient = null;
    /**
     * These clients are filled in by initialization. If that fails, the constructor throws, so no
     * instance is left with null clients.
     */
    private MxCollectionClient m_collClient = null;
    private MxQueryClient m_queryClient = null;
    private MxNodeClient m_nodeClient = null;
    private MxUserClient m_userClient = null;
    private Locale m_locale = null;
    /**
     * Helper that builds JDOM elements and reads typed, possibly optional attributes from them.
     */
    private CollectionJDOMUtility m_jDOMUtil = null;

    /**
     * Only its URI is used, as the first token of the schema location string.
     */
    private Namespace m_currentNamespace;

    /**
     * initialization must run before any method uses the client fields. If fetching a client
     * throws, the constructor throws an MxException once initialization has reported it.
     */
    public CollectionCLIUtility(MessageWriter outWriter, MessageWriter errWriter, ResourceBundle rb, MxSessionClientImpl sessionClient, Locale locale) throws MxException
    {

        m_outWriter = outWriter;
        m_errWriter = errWriter;
        m_sessionClient = sessionClient;
        m_locale = locale;
        m_rb = rb;
        m_jDOMUtil = new CollectionJDOMUtility();
        // initialization returns -1 after printing its own message, so this throw carries no
        // further detail.
        if (initialization() != 0)
            throw new MxException();
        // The version suffix here must match the one appended to the schema file name in
        // addCollectionFromInputStream, or validation will look for a namespace that the XSD does
        // not declare.
        String namespaceString = "http://www.hp.com/hpsim" + "5.0.0.0";
        m_currentNamespace = Namespace.getNamespace(namespaceString);
    }

    /**
     * Returns 0 only when every collection and member in the document succeeded, and -1 otherwise.
     * Because doCollOperationInXML keeps going after errors, some collections may already be
     * changed when -1 comes back. A parse or validation failure returns -1 before anything is
     * changed.
     */
    public int addCollectionFromInputStream(InputStream xmlInputStream, String operation)
    {

        try
        {
            MxPathProperty      pathProperty = MxPathProperty.getInstance();
            File                xsdPathFile = pathProperty.getExpandedPath("XSD");
            // The external-schemaLocation value is a whitespace-separated list of namespace and
            // location pairs. A raw space in the install path would split it into extra tokens, so
            // spaces are escaped as %20.
            String              xsdPath = xsdPathFile.toString().replaceAll(" ", "%20");

            // This gives "<namespace URI> <xsd dir><separator>MxCollection<version>.xsd". For
            // example, with an XSD directory of /opt/a b it becomes "<URI>
            // /opt/a%20b/MxCollection<version>.xsd".
            String schemaLocation = new StringBuffer().append(m_currentNamespace.getURI()).append(" ").append(xsdPath).append(File.separator).append(
                    "MxCollection").append("5.0.0.0").append(".xsd").toString();
            // The second argument turns on validation, and the schema feature below makes it XML
            // Schema validation. Input that is well formed but breaks the XSD is therefore
            // rejected as a JDOMParseException.
            SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser", true);
            builder.setFeature("http://apache.org/xml/features/validation/schema", true);
            // do not resolve external entities from the input document
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The namespace is mapped to the local XSD, so validation does not depend on any
            // schema location given inside the input.
            builder.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", schemaLocation);
            Document document = builder.build(xmlInputStream);
            return doCollOperationInXML(document, operation);
        } catch (JDOMParseException e)
        {
            // The parse-error template takes the line as {0} and the column as {1}. The parser's
            // own text follows on the next line.
            m_errWriter.println(MessageFormat.format(m_rb.getString("error.parseError"),
                    e.getLineNumber(), e.getColumnNumber()));
            m_errWriter.println(e.getLocalizedMessage());
            return -1;
        } catch (Exception e)
        {
            e.printStackTrace(m_errWriter);
            return -1;
        }
    }

    /**
     * Looks the collection up by name only to get its object ID, then deletes it by that ID. On
     * failure, the exception's localized message is used as a MessageFormat template with the
     * collection name as {0}, printed, and the same exception is rethrown.
     */
    public void deleteCollection(String collName) throws MxException
    {
        MxCollection collectionObj = null;
        try
        {
            collectionObj = m_collClient.getCollection(collName);
            m_collClient.deleteCollection(collectionObj.getObjectID());

        } catch (MxException e)
        {
            String errMsg = e.getLocalizedMessage();
            m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collName }));
            throw e;
        }

    }

    /**
     * Builds a fresh document rooted at collection-list. The name can be the shared or private
     * key, or its localized form from the bundle. Either of those yields two collection elements,
     * system first and then event. Any other name yields one element.
     */
    public Document listCollectionInXML(String collName) throws MxException
    {
        Element rootElement = m_jDOMUtil.newElement("collection-list");
        Document document = new Document(rootElement);
        MxCollection collObj = null;
        try
        {
            // The shared and private branches have identical bodies. The difference between them
            // is decided inside getCollectionFromCLI, which tests the name again.
            if (collName.equals(MxCollectionConstants_t.SHARED_STR) || collName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR)))
            {
                collObj = getCollectionFromCLI(collName, "system");
                createCollectionAndMemDoc(rootElement, collObj, collName);
                collObj = getCollectionFromCLI(collName, "event");
                createCollectionAndMemDoc(rootElement, collObj, collName);
            } else if (collName.equals(MxCollectionConstants_t.PRIVATE_STR) || collName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR)))
            {
                collObj = getCollectionFromCLI(collName, "system");
                createCollectionAndMemDoc(rootElement, collObj, collName);
                collObj = getCollectionFromCLI(collName, "event");
                createCollectionAndMemDoc(rootElement, collObj, collName);

            } else
            {
                collObj = m_collClient.getCollection(collName);
                createCollectionAndMemDoc(rootElement, collObj, collName);
            }
            return document;
        } catch (MxException e)
        {
            String errMsg = e.getLocalizedMessage();
            m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collName }));
            throw e;
        }

    }

    /**
     * Enumerates the combined system and event lists collection and lets the renderer write each
     * name to the out writer. Exceptions propagate without being printed here.
     */
    public void listCollectionNames() throws MxException
    {
        CollectionCLIRenderNames nameRenderer = new CollectionCLIRenderNames(m_sessionClient, m_outWriter, m_locale);
        CollectionCLIEnumerator collEnumerator = new CollectionCLIEnumerator(m_sessionClient, MxCollectionConstants_t.SYSANDEVLISTS_COLLECTION);
        collEnumerator.enumerate(nameRenderer);

    }

    /**
     * Makes up to two passes over the root's children. For addcollections, the first pass creates
     * every collection element's collection and records the names that failed. The second pass,
     * run for every operation, skips those names, resolves each remaining collection and its
     * member elements into MxCollectionMember objects, and applies the operation. Each failure is
     * printed and clears the success flag, but processing continues with the next member or
     * collection.
     */
    private int doCollOperationInXML(Document jdomDoc, String operation)
    {

        List collNameList = new ArrayList();
        Element rootElement = null;
        Element collElement = null;
        String collElementName = null;
        Element memElement = null;
        String memElementName = null;
        List listOfCollMemObjs = null;
        String collNameValue = null;
        String collParentValue = null;
        String collTypeValue = null;
        String memNameValue = null;
        String memObjTypeValue = null;
        String memDefaultViewValue = null;
        int memDisplayStatusValue = 0;
        boolean memHiddenValue = false;
        MxCollectionMember collMem = null;
        MxCollection newCollObj = null;
        MxObject memberObj = null;
        // Starts at 0 and is only ever set to -1, so one failure anywhere makes the whole call
        // return -1.
        int globalSuccessFlag = 0;
        // Holds the name attributes of collections whose creation failed in the first pass.
        HashSet invalidCollsHash = new HashSet();

        rootElement = jdomDoc.getRootElement();
        List elmList = rootElement.getChildren();
        // A root with no children changes nothing and counts as success.
        if (elmList.isEmpty())
        {
            return globalSuccessFlag;
        }

        // if it is add collections operation, first add the collections
        if (operation.equals(ADD_COLLS_OPER))
        {
            Iterator iter = elmList.iterator();
            while (iter.hasNext())
            {
                try
                {
                    collElement = (Element) iter.next();
                    collElementName = collElement.getName();
                    if (collElementName.equals("collection"))
                    {
                        collNameValue = m_jDOMUtil.getStringAttribute(collElement, "name", false);
                        collTypeValue = m_jDOMUtil.getStringAttribute(collElement, "type", false);
                        // The parent is read differently from name and type, and a null parent is
                        // resolved in addCollectionFromCLI to the shared system or event list,
                        // chosen by type.
                        collParentValue = m_jDOMUtil.getStringAttribute(collElement, "parent", true);
                        newCollObj = addCollectionFromCLI(collParentValue, collNameValue, collTypeValue);
                    }
                } catch (InvalidAttributeValueException e)
                {
                    m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"), new Object[] { e.value, e.elementName }));
                    globalSuccessFlag = -1;
                } catch (MissingAttributeException e)
                {
                    // A missing attribute reuses the invalid-value template, passing the element
                    // and attribute names as its two arguments.
                    m_errWriter
                            .println(MessageFormat.format(m_rb.getString("error.invalidValue"), new Object[] { e.elementName, e.attributeName }));
                    globalSuccessFlag = -1;
                } catch (MxInvalidObjectNameException e)
                {
                    String errMsg = e.getLocalizedMessage();
                    m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                    globalSuccessFlag = -1;
                    // Recording the name stops the second pass from adding members to a collection
                    // that was not created in this run.
                    invalidCollsHash.add(collNameValue);
                } catch (MxException e)
                {
                    String errMsg = e.getLocalizedMessage();
                    m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                    globalSuccessFlag = -1;
                    invalidCollsHash.add(collNameValue);
                } catch (Exception e)
                {
                    e.printStackTrace(m_errWriter);
                    globalSuccessFlag = -1;
                    invalidCollsHash.add(collNameValue);
                }
            }
        }
        // For addcollections, this pass finds by name the collections that were just created. For
        // the other operations, the collections must already exist.
        Iterator iter = elmList.iterator();
        while (iter.hasNext())
        {
            try
            {
                collElement = (Element) iter.next();
                collElementName = collElement.getName();
                if (collElementName.equals("collection"))
                {
                    collNameValue = m_jDOMUtil.getStringAttribute(collElement, "name", false);
                    collTypeValue = m_jDOMUtil.getStringAttribute(collElement, "type", false);

                    if (invalidCollsHash.contains(collNameValue))
                    {
                        m_debug.fine(" collName=" + collNameValue + " is invalid, don't continue");
                        continue;
                    }

                    // Shared and private names are mapped to internal collections by type. Other
                    // names are looked up as given.
                    newCollObj = getCollectionFromCLI(collNameValue, collTypeValue);

                    // process all the members
                    Iterator iter2 = collElement.getChildren().iterator();
                    // A collection element with no children skips the apply step entirely. For
                    // example, an empty element under reorderallmembers leaves the members
                    // untouched instead of clearing them.
                    if (collElement.getChildren().isEmpty())
                    {
                        continue;
                    }
                    // A new list is started for each collection. Members whose checks throw are
                    // left out of it, while the rest are still applied.
                    listOfCollMemObjs = new ArrayList();
                    while (iter2.hasNext())
                    {
                        try
                        {
                            memElement = (Element) iter2.next();
                            memElementName = memElement.getName();
                            if (memElementName.equals("member"))
                            {
                                memNameValue = m_jDOMUtil.getStringAttribute(memElement, "name", false);
                                // The type is upper-cased to match NODE, QUERY and COLLECTION in
                                // getMemberObjFromCLI. The upper-cased form is also what gets
                                // stored in the new member object.
                                memObjTypeValue = m_jDOMUtil.getStringAttribute(memElement, "type", false).toUpperCase();
                                memDefaultViewValue = m_jDOMUtil.getStringAttribute(memElement, "default-view", true);
                                memDisplayStatusValue = m_jDOMUtil.getIntegerAttribute(memElement, "display-status", true);
                                memHiddenValue = m_jDOMUtil.getBooleanAttribute(memElement, "hidden", true);

                                // Validates the name and resolves the object by type.
                                memberObj = getMemberObjFromCLI(memNameValue, memObjTypeValue);

                                // for remove, reorder and modify operations, check whether the member
                                // is currently a member in the collection
                                if (operation.equals(RM_MEMS_OPER) || operation.equals(REORDER_ALL_MEMS_OPER) || operation.equals(MODIFY_MEMS_OPER))
                                {
                                    // The returned member is discarded. The call works only as a
                                    // membership check, and a throw here drops this member through
                                    // the catch clauses below.
                                    m_collClient.getCollectionMember(newCollObj.getObjectID(), memberObj.getObjectID());

                                    if (operation.equals(RM_MEMS_OPER))
                                    {
                                        // This is also only a check: the actual removal happens
                                        // later, when the whole list is reset.
                                        m_collClient.canMemberBeRemoved(newCollObj.getObjectID(), memberObj.getObjectID());
                                        m_debug.fine(" member=" + memNameValue + " can be removed from collection=" + collNameValue);
                                    }
                                } else
                                // for add operations, check whether the member can be added to the specified collection
                                if (operation.equals(ADD_MEMS_OPER))
                                {
                                    // The check happens before any change. A rejected member, such
                                    // as a duplicate, is caught below and left out, while the
                                    // other members are still added.
                                    m_collClient.canMemberBeAdded(newCollObj.getObjectID(), memberObj.getObjectID());
                                    m_debug.fine(" -a mem -f member=" + memNameValue + " can be added to collection=" + collNameValue);
                                } else if (operation.equals(ADD_COLLS_OPER))
                                {
                                    m_collClient.canMemberBeAdded(newCollObj.getObjectID(), memberObj.getObjectID());
                                    m_debug.fine(" -a -f member=" + memNameValue + " can be added to collection=" + collNameValue);
                                }

                                // A new member object is built from the document, and the hidden
                                // flag is always set from it. Default view and display status are
                                // set only when given.
                                collMem = new MxCollectionMember(newCollObj, memberObj, memObjTypeValue);
                                collMem.setIsHidden(memHiddenValue);

                                if (memDefaultViewValue != null)
                                {
                                    collMem.setDefaultView(memDefaultViewValue);
                                }

                                // -99 is treated as "no value": only other numbers are passed to
                                // setDisplayStatusFlag.
                                if (memDisplayStatusValue != -99)
                                {
                                    collMem.setDisplayStatusFlag(memDisplayStatusValue);
                                }

                                listOfCollMemObjs.add(collMem);
                            }
                        } catch (InvalidAttributeValueException e)
                        {
                            m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"), new Object[] { e.value, e.elementName }));
                            globalSuccessFlag = -1;
                        } catch (MissingAttributeException e)
                        {
                            m_errWriter
                                    .println(MessageFormat.format(m_rb.getString("error.invalidValue"), new Object[] { e.elementName, e.attributeName }));
                            globalSuccessFlag = -1;
                        } catch (MxUndefinedCollectionMemberException e)
                        {
                            // This message names both the member and the collection.
                            m_errWriter.println(MessageFormat.format(m_rb.getString("exception.memNotInColl"), new Object[] { memNameValue, collNameValue }));
                            globalSuccessFlag = -1;
                        } catch (MxCollectionMemberAddException e)
                        {
                            String errMsg = e.getLocalizedMessage();
                            // A duplicate member gets its own message. Other add failures use the
                            // exception text as a template with the collection name.
                            if (e.getMessageKey().equals("COLLECTION_DUPLICATE_MEMBER_MESSAGE"))
                            {
                                m_errWriter.println(MessageFormat.format(m_rb.getString("exception.dupMemInColl"), new Object[] { memNameValue, collNameValue }));
                            } else
                            {
                                m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                            }
                            globalSuccessFlag = -1;
                        } catch (MxException e)
                        {
                            String errMsg = e.getLocalizedMessage();
                            m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                            globalSuccessFlag = -1;
                        }
                    }

                } // end if

                // process add collection
                if (operation.equals(ADD_COLLS_OPER))
                {
                    // The new members are appended after the current ones and the whole list is
                    // written back. For example, current [A, B] and document [C] become [A, B, C].
                    List curMems = m_collClient.getCollectionMembers(newCollObj.getObjectID());
                    curMems.addAll(curMems.size(), listOfCollMemObjs);
                    m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
                    m_debug.fine(" adding all members to collection=" + collNameValue + " for -a -f successfully");
                }

                // process add members
                if (operation.equals(ADD_MEMS_OPER))
                {
                    List curMems = m_collClient.getCollectionMembers(newCollObj.getObjectID());
                    curMems.addAll(curMems.size(), listOfCollMemObjs);
                    m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
                    m_debug.fine(" adding members to collection=" + collNameValue + " -a mem -f successfully");
                } else

                // process remove members
                if (operation.equals(RM_MEMS_OPER))
                {
                    // Removal starts from the server's current list and takes out each listed
                    // member. List.remove drops the first element that equals rmMem, so the match
                    // depends on MxCollectionMember.equals.
                    List curMems = m_collClient.getCollectionMembers(newCollObj.getObjectID());
                    Iterator rmMemsItr = listOfCollMemObjs.iterator();
                    while (rmMemsItr.hasNext())
                    {
                        MxCollectionMember rmMem = (MxCollectionMember) rmMemsItr.next();
                        if (curMems.contains(rmMem))
                        {
                            curMems.remove(rmMem);
                        }
                    }

                    // The whole remaining list is written back even when nothing matched.
                    m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
                    m_debug.fine(" removing members to collection=" + collNameValue + " -r mem -f successfully");
                } else

                // process reorder members
                if (operation.equals(REORDER_ALL_MEMS_OPER))
                {
                    List curMems = m_collClient.getCollectionMembers(newCollObj.getObjectID());
                    // Reordering needs exactly as many listed members as the collection has. For
                    // example, with 3 current members and 2 listed, an error is printed and
                    // nothing changes. A member that failed its checks above also shortens the
                    // list, so any member error here refuses the whole reorder.
                    if (curMems.size() != listOfCollMemObjs.size())
                    {
                        String errMsg = m_rb.getString("exception.cannotreorder");
                        m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                        globalSuccessFlag = -1;
                        // Moves on to the next collection element without writing anything for
                        // this one.
                        continue;
                    }

                    // The document's order replaces the collection's member list as a whole.
                    m_collClient.resetAllMembers(newCollObj.getObjectID(), listOfCollMemObjs);
                    m_debug.fine(" reordering members for collection=" + collNameValue + " -M mem -f successfully");
                } else

                // process modify members
                if (operation.equals(MODIFY_MEMS_OPER))
                {
                    // Modification writes each member's properties one by one. The member list
                    // itself is not reset.
                    Iterator tmpMemsItr = listOfCollMemObjs.iterator();
                    while (tmpMemsItr.hasNext())
                    {
                        MxCollectionMember modifiedMem = (MxCollectionMember) tmpMemsItr.next();
                        m_collClient.setProperties(modifiedMem);
                    } // end while
                    m_debug.fine(" setting properties for members of collection=" + collNameValue + " -m mem -f successfully");
                }
            } catch (InvalidAttributeValueException e)
            {
                // Reached when a collection element's own attribute fails. That collection is
                // skipped and the loop goes on.
                m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"), new Object[] { e.value, e.elementName }));
                globalSuccessFlag = -1;
            } catch (MxException e)
            {
                // continue if there is error for one collection
                String errMsg = e.getLocalizedMessage();
                m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collNameValue }));
                m_debug.fine("mxexception=" + e.getMessageKey() + " msg=" + e.getLocalizedMessage());
                globalSuccessFlag = -1;
            } catch (Exception e)
            {
                // Any other exception is printed with its stack trace and also leaves the loop
                // running.
                e.printStackTrace(m_errWriter);
                globalSuccessFlag = -1;
            }

        } // end while
        return globalSuccessFlag;
    }

    /**
     * Fetches the four clients in order and stops at the first MxException, so the later fields
     * stay null. It prints a fixed line to the out writer and returns -1 in that case, and 0
     * otherwise.
     */
    private int initialization()
    {
        int rc = 0;
        try
        {
            m_userClient = m_sessionClient.getUserClient();
            m_collClient = m_sessionClient.getCollectionClient();
            m_queryClient = m_sessionClient.getQueryClient();
            m_nodeClient = m_sessionClient.getNodeClient();

        } catch (MxException ex)
        {
            rc = -1;
            m_outWriter.println("mxcollection: MxException");
        }
        return rc;
    }

    /**
     * With no parent name given, a type of "system" (any case) picks the shared system list as
     * parent, and anything else picks the shared event list. The name is validated before the
     * server call. Exceptions reach the caller unchanged.
     */
    private MxCollection addCollectionFromCLI(String parentCollName, String collName, String collType) throws MxException
    {
        MxCollection parentColl = null;
        MxCollection newColl = null;

        try
        {
            if (null == parentCollName)
            {
                if (collType.equalsIgnoreCase("system"))
                {
                    parentCollName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;
                } else
                {
                    parentCollName = MxCollectionConstants_t.EVLISTS_SHARED_COLLECTION;
                }
            }
            parentColl = getCollectionFromCLI(parentCollName, collType);
            MxGroupName.validate(collName);
            MxGroupName newCollName = new MxGroupName(collName);

            // The collection type is passed as the number from convertCollTypeStrToInt, so the
            // parent lookup and the created type can both depend on typeStr.
            newColl = m_collClient.addCollection(parentColl.getObjectID(), newCollName, "treeview", false, 0, convertCollTypeStrToInt(collType));

            m_debug.fine(" collection=" + collName + " is added to parent=" + parentCollName + " successfully.");
            return newColl;

        } catch (MxException e)
        {
            throw e;
        }
    }

    /**
     * Maps "system" to 1 and "event" to 2. null and any other string map to 1. The comparison is
     * case-sensitive.
     */
    private int convertCollTypeStrToInt(String typeStr)
    {
        if (null == typeStr)
        {
            return 1;
        }
        if (typeStr.equals("system"))
        {
            return 1;
        } else if (typeStr.equals("event"))
        {
            return 2;
        } else
        // default is system collection
        {
            return 1;
        }
    }

    /**
     * Appends one collection element, carrying the localized display name and the type string, and
     * under it one member element per member, in the order getMembers returns them. On failure,
     * the message is printed with the collection name and the exception is rethrown.
     */
    private void createCollectionAndMemDoc(Element rootElement, MxCollection collectionObj, String collName) throws MxException
    {
        Hashtable attrTable = null;
        Element collElement = null;
        int collType = 1;

        try
        {

            // create an collection element object and add attributes to it
            collType = collectionObj.getType();
            collElement = m_jDOMUtil.newElement("collection", "name", collectionObj.getDisplayName(m_locale), "type",
                    collectionObj.getTypeString(collType));

            // add the collection element as the child
            rootElement.addContent(collElement);

            MxCollectionMember[] members = collectionObj.getMembers();
            for (int i = 0; i < members.length; i++)
            {
                MxCollectionMember mem = members[i];

                // One attribute table is created on the first member and cleared before each later
                // member.
                if (null == attrTable)
                {
                    attrTable = new Hashtable();
                } else
                {
                    attrTable.clear();
                }

                attrTable.put("name", m_collClient.getMemberObjectDisplayName(mem));
                if (mem.getIsHidden())
                {
                    attrTable.put("hidden", "true");
                } else
                {
                    attrTable.put("hidden", "false");
                }

                // The type and default view are lower-cased. The display status is written as a
                // decimal string, for example 3 becomes "3".
                attrTable.put("type", mem.getObjectType().toLowerCase());
                attrTable.put("default-view", mem.getDefaultView().toLowerCase());
                attrTable.put("display-status", Integer.toString(mem.getDisplayStatusFlag()));

                collElement.addContent(m_jDOMUtil.newElement("member", attrTable));
            }
        } catch (MxException e)
        {
            String errMsg = e.getLocalizedMessage();
            m_errWriter.println(MessageFormat.format(errMsg, new Object[] { collName }));
            throw e;
        }
    }

    /**
     * The shared name, or its localized form, maps "system" to the shared system list and "event"
     * to the shared event list, and any other type to the system list. The private name asks for
     * the session user's private collection of that type. Other names are looked up unchanged.
     * typeStr must be non-null whenever the name is shared or private.
     */
    private MxCollection getCollectionFromCLI(String collName, String typeStr) throws MxException
    {
        MxCollection theColl = null;
        String collInternalName = null;

        try
        {
            if (collName.equals(MxCollectionConstants_t.SHARED_STR) || collName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR)))
            {
                if (typeStr.equals("system"))
                {
                    collInternalName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;
                } else if (typeStr.equals("event"))
                {
                    collInternalName = MxCollectionConstants_t.EVLISTS_SHARED_COLLECTION;
                } else
                {
                    collInternalName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;
                }
                theColl = m_collClient.getCollection(collInternalName);

            } else if (collName.equals(MxCollectionConstants_t.PRIVATE_STR) || collName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR)))
            {
                MxUser sessionUser = m_sessionClient.getSessionUser();
                // These internal names append the user's key as decimal, for example key 42 gives
                // SYS_PRIVATE_FOR_USER + "42". They are only used in the debug line. The lookup
                // itself passes typeStr through.
                String userSysPrivCollName = MxCollectionConstants_t.SYS_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());
                String userEvPrivCollName = MxCollectionConstants_t.EV_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());
                if (typeStr.equals("system"))
                {
                    collInternalName = userSysPrivCollName;
                } else if (typeStr.equals("event"))
                {
                    collInternalName = userEvPrivCollName;
                } else
                {
                    collInternalName = userSysPrivCollName;
                }
                theColl = m_collClient.getUserPrivateCollection(sessionUser.getObjectID(), typeStr);
            } else
            {
                collInternalName = collName;
                theColl = m_collClient.getCollection(collInternalName);
            }
            m_debug.fine("collection internal name=" + collInternalName + " for collname=" + collName);

            return theColl;
        } catch (MxException e)
        {
            throw e;
        }

    }

    /**
     * Validates the name first, then resolves it as a node, query or collection according to the
     * upper-case type. Any other type returns null. Exceptions propagate unchanged.
     */
    private MxObject getMemberObjFromCLI(String memName, String memObjType) throws MxException
    {

        MxObject o = null;

        try
        {

            // doing memName validation
            MxGroupName.validate(memName);

            if (memObjType.equals("NODE"))
            {
                // The name can be either a node name or a host name.
                o = m_nodeClient.getNodeByNodeOrHostName(memName, false);
            } else if (memObjType.equals("QUERY"))
            {
                o = m_queryClient.getQuery(memName);
            } else if (memObjType.equals("COLLECTION"))
            {
                o = m_collClient.getCollection(memName);
            }

            return o;

        } catch (MxException e)
        {
            throw e;
        }

    }

}
