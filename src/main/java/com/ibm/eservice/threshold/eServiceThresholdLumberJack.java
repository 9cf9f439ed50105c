/*
 * Builds a tree of monitor nodes for one managed object from the monitoring API, then hands it on
 * to select monitors for enabling. getTrees drives the work: it takes the group filter from the
 * object's monitor properties, opens a service node and puts the object's moid into singleMoid.
 * getTreeFromServer then waits for the monitor server, creates the monAPI and finds the single
 * root node for that moid. createChildren expands one level at a time. Because monAPI is only set
 * in getTreeFromServer, createChildren depends on that call having run first. The tree climber and
 * monitor enable objects receive this instance so they can call back into it.
 */
package com.ibm.eservice.threshold;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;
import com.tivoli.twg.monitor.api.TWGMonAPI;
import com.tivoli.twg.monitor.api.TWGMonException;
import com.tivoli.twg.monitor.api.TWGMonNode;
import com.tivoli.twg.monitor.api.TWGMonNodeList;
import com.tivoli.twg.monitor.api.TWGMonPath;

import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * LumberJack contains all of the Tivoli Collection Agent requests to retrieve the
 * treeNode from the server, define and enable various monitors etc.
 */
class eServiceThresholdLumberJack {




    /**
     * Opened at the start of getTrees and closed at its end.
     */
    private ServiceNode serviceNode =     null;
    private long toid = 0;
    private long remoteID = 0;
    private eServiceThresholdTreeClimber tree = null;
    private eServiceThresholdMonitorEnable monitors = null;
    /**
     * A fresh set for each getTrees call; it holds only the current object's moid while the tree
     * is built and is emptied again before getTrees returns.
     */
    private LongValueSet singleMoid = null;
    /**
     * Replaced only when monitor properties are found, so a null properties result keeps the
     * filter from an earlier call.
     */
    private DefaultMutableTreeNode groupFilter = null;
    /**
     * Set in getTreeFromServer and used by createChildren for every attribute query.
     */
    private TWGMonAPI monAPI =    null;

    /**
     * Shared by all instances; the last createChildren query sets it true when it returned no
     * nodes and false when it returned some, and a failed query leaves it unchanged.
     */
    static boolean MonAPILooksBroke = false;

    /*
     * static int getIndexForInsertion()
     * //examine vector to find the correct place for new data item to go.
     */
    static int getIndexForInsertion(Enumeration enumeration, Object obj) {
        if(enumeration == null)
            return 0;
        Object oTemp = null;
        int curPos = 0;
        Collator myCollator = Collator.getInstance();
        myCollator.setStrength(Collator.PRIMARY);
        while(enumeration.hasMoreElements()) {
            oTemp = enumeration.nextElement();
            if(myCollator.compare(oTemp.toString(),obj.toString()) > 0) {
                break;
            }
            curPos = curPos + 1;
        }
        return curPos;
    }

    /*
     * createChildren()
     * used to create children nodes of the tree.
     * They can be monitors (data nodes) or groups of monitors.
     */
    boolean createChildren(DefaultMutableTreeNode branch) {
        // The branch must hold a monitor node as its user object; the cast fails for placeholder
        // nodes holding strings.
        eServiceThresholdCMMonNode parent = (eServiceThresholdCMMonNode)branch.getUserObject();
        //for debug...
System.out.println(parent.getDispName()+" "+parent.getProgName()+" has children: ");
System.out.println("searching nodes: " + parent.getPresentSystems());

        if(TWGRas.isDebugEnabledH(eServiceThresholdConstants.CMRAS))
        {
            TWGRas.debugH(eServiceThresholdConstants.CMRAS
                              ,"CMCol: " + parent.getDispName() + " " +
                          parent.getProgName() + " has children: ");
            TWGRas.debugH(eServiceThresholdConstants.CMRAS, "CMCol: searching nodes: "+ parent.getPresentSystems());
        }

        // Removing old children first drops the "No_monitors_in_group" placeholder, so expanding a
        // branch again never duplicates children.
        branch.removeAllChildren();

        TWGMonPath treepathStuff = new TWGMonPath();

System.out.println("CollectActivation path = " + treepathStuff.toString());

        // now build path.
        StringTokenizer tokens = new StringTokenizer(parent.getFullProgName(),eServiceThresholdConstants.monSep);
        while (tokens.hasMoreTokens())
        {
System.out.println("CollectActivation getting token  which last time was Director agent");

            String trail = (String) tokens.nextToken();
            treepathStuff.addLevel(trail);
        }
    try {
System.out.println("CollectActivation length + moids = "+parent.getPresentSystems().Length()+"  "+parent.getPresentSystems().GetValue(0));

        // The query is limited to the systems recorded on the parent node.
        TWGMonNodeList nodeList = monAPI.findAttributes(treepathStuff,
                                                        parent.getPresentSystems(),
                                                        Locale.getDefault(), 30000);

// An empty answer is treated as a broken monitoring API rather than an empty group.
if(nodeList.getNodeCount() == 0)
{
    System.out.println("CollectActivation nodeList has no children");
    System.out.println("MonAPILooksBroke = true");
    MonAPILooksBroke = true;
    return false;
}
        System.out.println("MonAPILooksBroke = false");
        MonAPILooksBroke = false;

        eServiceThresholdCMMonNode newNode = null;
        DefaultMutableTreeNode child =null;
        int x = 0;
        for ( Enumeration root = nodeList.getNodes(); root.hasMoreElements();  x++ ) {
              newNode = new eServiceThresholdCMMonNode((TWGMonNode)root.nextElement());

                if ( newNode.isDataNode() )   // if the new node is a data node use this manipulation on it's name
                {
                    // Data nodes drop the first level of the parent's genealogy.
                    String p = parent.getFullProgName();
                    String d = parent.getFullDispName();

                    // With parent full name "Root!Grp" and child "cpu", the data node becomes
                    // "Grp!cpu": everything up to and including the first separator is dropped. A
                    // parent without a separator keeps its whole name, because indexOf returns -1.
                    newNode.setFullProgName( p.substring( p.indexOf(eServiceThresholdConstants.monSep) + 1) + eServiceThresholdConstants.monSep + newNode.getProgName() );
                    newNode.setFullDispName( d.substring( d.indexOf(eServiceThresholdConstants.monSep) + 1) + eServiceThresholdConstants.monSep + newNode.getDispName() );
                }
                else // otherwise append to the parent's full genealogy
                {
                    // Group nodes keep the whole genealogy, so "Root!Grp" and "Sub" give
                    // "Root!Grp!Sub".
                    newNode.setFullProgName( parent.getFullProgName() + eServiceThresholdConstants.monSep + newNode.getProgName() );
                    newNode.setFullDispName( parent.getFullDispName() + eServiceThresholdConstants.monSep + newNode.getDispName() );
                }

System.out.println("New child: " + newNode.getDispName() + " " + newNode.getProgName());
                if(TWGRas.isDebugEnabledH(eServiceThresholdConstants.CMRAS))
                {
                    TWGRas.debugH(eServiceThresholdConstants.CMRAS, "CMCol: New child: " + newNode.getDispName() + " " +
                                  newNode.getProgName());
                }

                // Groups get a placeholder child so they show as expandable; a later
                // createChildren call on that group replaces the placeholder.
                child = new DefaultMutableTreeNode(newNode);
                if(!newNode.isDataNode()) //if the new node is a non-data tree node  then....
                    child.add(new DefaultMutableTreeNode("No_monitors_in_group"));
                // Children are kept in collated order by their text form; the first child is added
                // directly.
                if ( branch.getChildCount() > 0 ) {
                    int index = getIndexForInsertion(branch.children(), child);
                    branch.insert(child,index);
                } else {
                    branch.add(child);
                }
        }
        return true;
        } catch(TWGMonException e) {
            System.out.println("Error getting attributes: " + e.getMessage());
            TWGRas.error(eServiceThresholdConstants.CMRAS, "CMCol: error getting attributes: " + e.getMessage());
        }
        return false;

    }







    /**
     * Builds and filters the monitor tree for emo, putting the chosen monitors into monitorTable
     * and the moid into moidTable. The moid is added only when the climb finds monitors; otherwise
     * an error is recorded with the factory. The method returns true only when the service node
     * cannot be opened, and false on every other path.
     */
    boolean getTrees(eServiceEnableManagedObject emo,
            Vector monitorTable, LongValueSet moidTable)
        throws eServiceThresholdConfigException {
System.out.println("Enabling monitors for " + emo);
        singleMoid = new LongValueSet();
        Vector monitorTableTemp = new Vector();
        eServiceThresholdFactory factory = eServiceThresholdFactory.instance();
        // Properties are null when emo is null; the tree is still attempted, but with no moid in
        // singleMoid.
        eServiceThresholdMonitorProperties mtp = factory.makeMonitorProperties(emo);
System.out.println("mtp: " + mtp);
        if ( mtp != null )
            groupFilter = mtp.getGroups();
        else
            System.out.println("eServiceThresholdLumberJack.getTrees, mtp == null");

        try {
            // The service node must be open before the tree is fetched; it is closed at the end of
            // this method.
            openServiceNode();
        } catch(ServiceNodeException ex) {
             String message = new String("MonitorTask.startMonitorTask : " +
					      "ServiceNodeException");
            System.out.println(message);
			factory.addError(message);
	        // Returns before the moid is added or the tree is read, so closeServiceNode is not
	        // reached on this path.
	        return true;
        }
        if ( emo != null )
            singleMoid.InsertValue(emo.getMoid());
        DefaultMutableTreeNode treeNode = addCommand();

        if(treeNode != null) {
            tree = factory.makeTreeClimber();
            // The climber fills monitorTableTemp from the tree, using the group filter and this
            // instance.
            tree.climbTree(treeNode,monitorTableTemp, groupFilter, this);
            if(monitorTableTemp == null || monitorTableTemp.isEmpty() ) {
                String message = new String("eServiceThresholdLumberJack.getTrees : monitorTable == null" +
                                             " : moid no : " + singleMoid.GetValue(0));
System.out.println(message);
				factory.addError(message);
            } else {
                monitors = factory.makeMonitorEnable();
                // Only here is the moid recorded as enabled, after the monitors have been selected
                // from the properties.
                monitors.selectMonitors(mtp, monitorTableTemp,monitorTable, this);
				moidTable.InsertValue(singleMoid.GetValue(0));
System.out.println("enable moid : " + singleMoid.GetValue(0));
            }
        } else
	    {
System.out.println("singleMoid = "+singleMoid);
System.out.println("singleMoid.Length = "+singleMoid.Length());
            // When singleMoid is empty, reading index 0 fails, and the catch logs "n/a" instead of
            // a moid.
            try
            {
                String message = new String("eServiceThresholdLumberJack.getTrees : treeNode == null :" +
					      " : moid no : " + singleMoid.GetValue(0));
System.out.println(message);
				factory.addError(message);
            } catch ( ArrayIndexOutOfBoundsException arrind ) {
                String message = new String("LumberJack.getTrees : treeNode == null :" +
					      " : moid no : " + "n/a");
System.out.println(message);
				factory.addError(message);
            }
	    }
        // Removing the moid again leaves singleMoid empty for the next call.
        if ( emo != null )
            singleMoid.RemoveValue(emo.getMoid());
        closeServiceNode();
        return false;
    }

    ServiceNode getServiceNode() {
        return serviceNode;
    }

    LongValueSet getSingleMoid() {
        return singleMoid;
    }

    private DefaultMutableTreeNode addCommand() {
        DefaultMutableTreeNode treeNode = null;
        treeNode = getTreeFromServer();
        return treeNode;
    }


    /**
     * Rethrows after logging, so getTrees can record the failure and stop.
     */
    private void openServiceNode() throws ServiceNodeException {
        try {
            serviceNode = new ServiceNode();
            serviceNode.Create();
        } catch(ServiceNodeException ex) {
            System.out.println("MonitorTask.openServiceNode : " +
                               "ServiceNodeException");
			throw ex;
        }
    }

    /**
     * A failed close is only logged, so getTrees still returns normally.
     */
    private void closeServiceNode() {
        try {
            serviceNode.Close();
            System.out.println("MonitorTask.closeServiceNode");
        } catch(ServiceNodeException ex) {
            System.out.println("MonitorTask.closeServiceNode : " +
                               "ServiceNodeException");
            return;
        }
    }

    /**
     * Returns a root node with its first level of children, or null when no single root or no
     * children are found. The call blocks until the monitor server reports ready, and it replaces
     * monAPI with a new instance that createChildren then uses.
     */
    private DefaultMutableTreeNode getTreeFromServer() {
        DefaultMutableTreeNode treeNode = null;
        boolean match = true;
        boolean taskDataFlag = false;
        eServiceThresholdCMProperties monitorTable = null;
        long toid = 0;
        ServiceNode sern = null;
        Vector listenTable = new Vector();
        boolean invokedStandalone = false;
        LongValueSet moidTable = null;
		eServiceThresholdLumberJack lumber = null;

		String strServiceNodeName = null;
		int onCount = 0;
		try {
			if ( ! TWGMonAPI.isServerReady() ) {
				System.out.println("MonServer is not ready");
				TWGMonAPI.waitForServerReady();
			}
			System.out.println("MonServer ready!");

			monAPI = new TWGMonAPI(Locale.getDefault(), 5000);


			if ( monAPI == null ) {
				System.out.println("null monApi");
			} else {
				System.out.println("monApi constructed ");
			}


				TWGMonPath monPath = new TWGMonPath();

				// An empty path asks for the top-level nodes of the systems in singleMoid; exactly
				// one node is expected.
				TWGMonNodeList monNodeList = monAPI.findAttributes(monPath, singleMoid, Locale.getDefault(), 30000);

				if ( monNodeList.getNodeCount() != 1 ) {
                    // this means no service can be found
                    return null;
				}
                Enumeration nodes =   monNodeList.getNodes();

				eServiceThresholdCMMonNode node = new eServiceThresholdCMMonNode((TWGMonNode)nodes.nextElement());

                node.setFullDispName(node.getDispName());//The full genealogy of the root node is its own name.
                node.setFullProgName(node.getProgName());//

				DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(node);

				if ( TWGRas.isDebugEnabledH(eServiceThresholdConstants.CMRAS) )
				{
					TWGRas.debugH(eServiceThresholdConstants.CMRAS, "CMCol: starting to build tree");
				}


                // Only one level is loaded here; deeper levels are added by later createChildren
                // calls.
                createChildren(rootNode);

                if(rootNode.getChildCount() == 0 )//no children below the root node
                {
                    return null;
                }

                else //children have been loaded beneath the root node.
                {
                    DefaultMutableTreeNode firstNode = new DefaultMutableTreeNode(rootNode.getChildAt(0));
                    treeNode = rootNode;
                }



		match = false;
              // When the root ends up with at most one child and that child holds a String user
              // object, the root is expanded once more.
              if ( treeNode.getChildCount() <= 1 &&
                   ((DefaultMutableTreeNode)treeNode.getFirstChild()).getUserObject()
                   instanceof String ) {
                  createChildren(treeNode);
                }

        Enumeration dbg_enum = treeNode.children();

        } catch(TWGMonException e) {
            System.out.println("Error creating TWGMonAPI object: " + e.getMessage());
            TWGRas.error(eServiceThresholdConstants.CMRAS, "CMCol: error creating TWGMonAPI object: " + e.getMessage());
        }


        return treeNode;
    }
}
