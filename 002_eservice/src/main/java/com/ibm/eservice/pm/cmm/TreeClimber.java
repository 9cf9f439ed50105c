package com.ibm.eservice.pm.cmm;

import com.ibm.sysmgt.capmgt.cmcollect.CMMonNode;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/*********************************************************************************
 * This class climbs down to the lowest level of the tree provided, while
 * passing along information about the group of the parent node, and collects
 * the matching monitors in a Vector loaded with String arrays.
 ********************************************************************************/
public class TreeClimber {
  /**
   * These are indices into the two-element String arrays added to the output vector. PROGSIZE is
   * their length.
   */
  public static final int FULLPROGNAME = 0;
  public static final int PROGNAME = 1;
  private static final int PROGSIZE = 2;
  private static final String WILDCARD = "*";
  private PMFactory pmFactory = null;

  /**
   * This has a void return type, so it is an ordinary method and not a constructor. Instances come
   * from the default constructor.
   */
  public void TreeClimber() {
  }

  /*********************************************************************************
   * This method makes the class recursively search the specified tree until it is
   * as far down as it can go and then checks to see that each of the monitors is
   * in the correct group associated with the inherited MonitorGroup object.
   *
   * @param inNode The node to be placed higher in the name space, whose leaves must
   *               be searched for a group.
   *
   * @param inVector The vector that gets filled with monitor objects that match the
   *                 group requested.
   *
   * @param groupFilter The list of groups and entries that says which monitors will
   *                    be put into  the vector.
   *
   * @return None.
   *********************************************************************************P */
  public void climbTree(DefaultMutableTreeNode inNode, Vector inVector,
      DefaultMutableTreeNode groupFilter) {
    boolean ignore = false; // set true when an Exception is caught
    int elements = 0; // number of elements in the enumeration passed in by the parameter
    int count = 0; // is used in the counting of elements in Vectors and arrays
    boolean wildCard = false; // this is set true if the group in the groupFilter is a wildcard, which means that every leaf should be noted as having been matched to a group
    DefaultMutableTreeNode nextFilter = null; // the next level of the groupFilter tree whose child nodes should match those of the nextNode variable
    DefaultMutableTreeNode localNode = null; // the node organized by progName entities that holds a monitor and is put next to a group in the filter
    CMMonNode localMon = null; // the monitor that should be checked from the local tree branch against the groups in this same branch
    Vector localVector = null; // the nodes of the working branch of the monitor tree
    String[] monString = null; // the fullProgName and progName of one monitor
    DefaultMutableTreeNode nextNode = null; // the child node of the localNode monitor

    pmFactory = PMFactory.instance();

    Enumeration inEnum = inNode.children();
    // The body runs once before hasMoreElements is checked. A node with no children makes
    // nextElement throw NoSuchElementException, which is logged, and then the loop ends.
    do {
      ignore = false;

      /*************************************************************************
       * This try block is made to use DefaultMutableTreeNode and CMMonNode to
       * point to elements in the inEnum Enumeration in order to cast the Objects
       * held by the inEnum Enumeration elements and find progName and fullProgName
       * so that the groupings they belong to can be matched.
       **************************************************************************/
      try {
        localNode = (DefaultMutableTreeNode) inEnum.nextElement();
        localMon = (CMMonNode) localNode.getUserObject();
      }
      catch(NoSuchElementException nse) {
        System.out.println("TreeClimber.climbTree : NoSuchElementException "+nse.getMessage());
        ignore = true; // skip the rest of this iteration
      }
      catch(NullPointerException npe) {
        System.out.println("TreeClimber.climbTree : NullPointerException "+npe.getMessage());
        ignore = true;
      }
      if(ignore != true) { // don't do anything if an Exception was just caught

        // A "*" child in the filter is looked for first, so it wins over a group named after the
        // monitor.
        if((nextFilter = findGroup(groupFilter, WILDCARD)) != null) { // this doesn't handle the case where there is a wildcard and a group name on the same level of the same filter
          wildCard = true;
        }
        else if((nextFilter = findGroup(groupFilter, localMon.getProgName())) != null) { // See if there is a group of the right name
          wildCard = false;
        }
        if(nextFilter != null || wildCard) {
          // Each matched child costs one remote round trip to the service node. A null reply skips
          // the child.
          nextNode = getNextLevel(localNode);
          System.out.println("TreeClimber.climbTree element count : "+(elements++));
          if(nextNode != null && nextNode.getChildCount() != 0) {
            // there are many levels of tree to traverse, so recursion is used to climb them
            if(nextNode.getDepth() > 1) {
              climbTree(nextNode, inVector, nextFilter);
            }
            else { // keep track of all these leaves and their groups, along with the objects
              count = 0;
              /******************************************************************************
               * The method getChildren returns the nodes of the branch in depth first order;
               * the last one is the branch node itself and is skipped.
               ******************************************************************************/
              for(localVector = getChildren(nextNode); count < (localVector.size()-1); count++) {
                try {
                  // A fresh array is needed on each pass because inVector keeps the reference, not
                  // a copy.
                  monString = new String[PROGSIZE];
                  DefaultMutableTreeNode monObject = (DefaultMutableTreeNode) localVector.elementAt(count);
                  CMMonNode monNode = (CMMonNode) monObject.getUserObject();
                  monString[FULLPROGNAME] = monNode.getFullProgName();
                  monString[PROGNAME] = monNode.getProgName();
                  inVector.addElement(monString);
                  System.out.println(monNode.getFullProgName());
                }
                catch(ArrayIndexOutOfBoundsException aob) {
                  System.out.println("TreeClimber.climbTree : ArrayIndexOutOfBoundsException "+aob.getMessage());
                }
                catch(NullPointerException npe) {
                  System.out.println("TreeClimber.climbTree : NullPointerException "+npe.getMessage());
                }
              } // for
            } // else for recursion check
          } // big if
        }
      } // if for ignore
    } while(inEnum.hasMoreElements());
  } // climbTree

  /***************************************************************************
   * This method sends the inNode to the "cmcolSvcNode" service node, which
   * looks at the children of the inNode and returns the next level as a
   * DefaultMutableTreeNode
   *
   * @param inNode The node with children to be examined.
   *
   * @return A DefaultMutableTreeNode with the children of the inNode passed
   *         in.
   ***************************************************************************/
  private DefaultMutableTreeNode getNextLevel(DefaultMutableTreeNode inNode) {
    Command cmd = null;
    DefaultMutableTreeNode outNode = null;

    try {
      Command cmdMonNodes = new Command( 2003 );
      cmdMonNodes.SetTimeOut(60000);
      cmdMonNodes.SetDestinationAddress( "cmcolSvcNode" );

      long id = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
      System.out.println("engActID = "+id);
      // The task id goes in as input parameter 0 and the node as parameter 1, so this order is
      // part of the request.
      cmdMonNodes.AddObjectAsInputParm( new Long(id) );

      cmdMonNodes.AddObjectAsInputParm( inNode );

      cmd = pmNetfinityRemoteTaskActivator.getSender().send( cmdMonNodes );
    }
    catch(NotSerializableException nse) {
      System.out.println("TreeClimber.getNextLevel : NotSerializableException "+nse.getMessage());
    }
    if(cmd == null) { // the send above failed, so there is no reply to read
      return outNode;
    }
    try {
      outNode = (DefaultMutableTreeNode) cmd.GetObjectFromOutputParm( 0 );
    }
    catch(ClassNotFoundException cnfe) {
      System.out.println("TreeClimber.getNextLevel : ClassNotFoundException "+cnfe.getMessage());
    }
    catch(ObjectStreamException ose) {
      System.out.println("TreeClimber.getNextLevel : ObjectStreamException "+ose.getMessage());
    }
    // This is null when the reply could not be read.
    return outNode;
  } // getNextLevel

  /***************************************************************************
   * Returns all nodes of the given tree in depth first order.
   ***************************************************************************/
  private Vector getChildren(DefaultMutableTreeNode treeNode) {
    int x = 0;
    Enumeration kiddies = treeNode.depthFirstEnumeration();
    Vector kids = null;
    try {
      kids = new Vector();
      while(kiddies.hasMoreElements()) {
        kids.addElement(kiddies.nextElement());
      }
    }
    catch(NoSuchElementException nsee) {
      System.out.println("TreeClimber.getChildren : NoSuchElementException");
    }
    finally {
      // Returning from finally hands back the vector built so far, even if enumeration failed. It
      // is never null because it is created first.
      return kids;
    }
  } // getChildren

  /***************************************************************************
   * This method is made to take a DefultMutableTreeNode and search through
   * the leaves of that node for ones that match the group specified.
   *
   * @param node The node to search for a matching group, such a node is, of
   *             course, on the tree built by the method implemented in
   *             MonitorGroup.
   * @param str The name of the group.
   * @return A reference to the DefaultMutableTreeNode that represents the group
   *         The string requested was found to be as one of the group names held
   *         as userObjects by the DefaultMutableTreeNode objects in the
   *         parameter.
   **************************************************************************P */
  private DefaultMutableTreeNode findGroup(DefaultMutableTreeNode node, String str) {
  int x = 0;
  String groupName = null;
  DefaultMutableTreeNode localNode = null;
  do {
    // With no children, localNode stays null and the cast below ends in the catch. The loop then
    // stops after one pass and returns null.
    if(node.getChildCount() > 0) {
      localNode = (DefaultMutableTreeNode) node.getChildAt(x);
    }
    try {
      groupName = (String) localNode.getUserObject();
    }
    catch(NullPointerException e) {
      System.out.println("TreeClimber.findGroup : NullPointerException");
      groupName = null;
    }
    if(str.equals(groupName) && groupName != null) {
      return localNode;
    }
    // This is cleared on every pass, so the method returns null rather than the last child checked
    // when nothing matches.
    localNode = null;
    x++;
  } while(x < node.getChildCount());
  return localNode;
  } // findGroup
}
