/*
 * Walks a tree of eServiceThresholdCMMonNode entries level by level, guided by a group-filter
 * tree, and gathers the monitors found at the bottom. For each child of the given node, it looks
 * in the filter for a "*" group or a group named after the child's program name. On a match, the
 * lumber object creates that child's children, and the walk recurses with the matching filter node
 * while deeper levels exist. At the last level, each leaf adds a two-element array of full and
 * short program name to the output vector, which eServiceThresholdMonitorEnable.selectMonitors
 * then matches against the configured monitors.
 */
package com.ibm.eservice.threshold;

import com.tivoli.twg.libs.Command;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

class eServiceThresholdTreeClimber {
    /**
     * Index of the full program name in each output array; PROGNAME is the index of the short
     * name.
     */
    public static final int FULLPROGNAME = 0;
    public static final int PROGNAME = 1;
    private final static int PROGSIZE = 2;
    private final static String WILDCARD = "*";
    private eServiceThresholdFactory pmFactory = null;

    /**
     * Having a return type, this is an ordinary method, not a constructor, and it does nothing.
     */
    void eServiceThresholdTreeClimber() { }

    void climbTree(
            DefaultMutableTreeNode inNode,
            Vector inVector,
            DefaultMutableTreeNode groupFilter,
            eServiceThresholdLumberJack lumber) throws eServiceThresholdConfigException {

        boolean ignore = false;
        int elements = 0;
        int count=0;
        boolean wildCard = false;
        
        DefaultMutableTreeNode nextFilter = null;
        DefaultMutableTreeNode localNode = null;
        eServiceThresholdCMMonNode localMon = null;
        Vector localVector = null;

        pmFactory = eServiceThresholdFactory.instance();
        // The do-while reads a child before checking that one exists, so a node with no children
        // throws NoSuchElementException below; that is caught and marks the pass as ignored.
        Enumeration inEnum = inNode.children();

        // loop through all children at current level
        do {
            try {
                ignore = false;
                localNode = (DefaultMutableTreeNode)inEnum.nextElement();
                localMon = (eServiceThresholdCMMonNode)(localNode.getUserObject());
            }
             catch (NoSuchElementException nse) {
                System.out.println("TreeClimber.climbTree : NoSuchElementException " + nse.getMessage());
                ignore = true;
            }
            catch (NullPointerException npe) {
                System.out.println("TreeClimber.climbTree : NullPointerException " + npe.getMessage());
                ignore = true;
            }
              if (!ignore) {
                // A "*" group in the filter is checked first and wins over a name match; it lets
                // every child through, with the "*" node as the next filter.
                if ((nextFilter = findGroup(groupFilter, WILDCARD)) != null) {
                    // the wildcard group matches any node
                    wildCard = true;
                }
                else if ((nextFilter = findGroup(groupFilter, localMon.getProgName())) !=null) {
                    wildCard = false;
                }
                // Children that match neither lookup are skipped, and no children are created for
                // them.
                if ((nextFilter != null) ||wildCard) {
                    // Children are created only for nodes that pass the filter, so the tree is
                    // expanded only as far as the filter allows.
                    DefaultMutableTreeNode nextNode = getNextLevel(localNode, lumber);
                    System.out.println("TreeClimber.climbTree element count : " + elements++);
                    // check for end of tree condition, or brought more child nodes
                    // then continue at next level
                    if (nextNode != null && nextNode.getChildCount() != 0) {
                        // this means there are more levels in the tree...
                        if (nextNode.getDepth() > 1)
                            climbTree(nextNode, inVector, nextFilter, lumber);
                        else {
                            // Depth 1 means all of nextNode's children are leaves; at this level
                            // the filter is no longer consulted and every leaf is collected.
                            count =0;
                            localVector = getChildren(nextNode);
                            // getChildren lists nodes in post-order, so nextNode itself comes last
                            // and the bound size()-1 leaves it out. Example: three leaves give
                            // [leaf1, leaf2, leaf3, nextNode], size 4, and counts 0 to 2 are read.
                            while (count < (localVector.size()-1)) {
                                try {
                                    String[] monString = new String[PROGSIZE];
                                    DefaultMutableTreeNode monObject = null;
                                    monObject = (DefaultMutableTreeNode)localVector.elementAt(count);
                                    // A null user object makes the calls below throw
                                    // NullPointerException; that is caught below, so the leaf is
                                    // skipped.
                                    eServiceThresholdCMMonNode monNode = (eServiceThresholdCMMonNode)(monObject.getUserObject());
                                    monString[FULLPROGNAME] = monNode.getFullProgName();
                                    monString[PROGNAME] = monNode.getProgName();
                                    inVector.addElement(monString);
                                    System.out.println(monNode.getFullProgName());
                                    count++;
                                }
                                catch (ArrayIndexOutOfBoundsException aob) {
                                    System.out.println("TreeClimber.climbTree : ArrayIndexOutOfBoundsException " + aob.getMessage());
                                    // Each handler also advances count; without that the loop
                                    // would retry the same element forever.
                                    count++;
                                }
                                catch (NullPointerException npe) {
                                    System.out.println("TreeClimber.climbTree : NullPointerException " + npe.getMessage());
                                    count++;
                                }
                            } // end while
                        } // end else
                    }
                }
            }
        } while (inEnum.hasMoreElements());
    }
    private DefaultMutableTreeNode getNextLevel(
        DefaultMutableTreeNode inNode,
        eServiceThresholdLumberJack lumber) {
        // lumber creates the children of inNode
            
        Command cmd = null;
        DefaultMutableTreeNode outNode = null;
        // Fills inNode with its children in place; the node returned is inNode itself.
        lumber.createChildren(inNode);
        outNode = inNode;
        return outNode;
    }
    private Vector getChildren(DefaultMutableTreeNode treeNode) {
        int x=0;
        // In post-order, all descendants come before treeNode, which is the last element.
        Enumeration kiddies = treeNode.depthFirstEnumeration();
        
        Vector kids = null;
        try {
            kids = new Vector();
            while (kiddies.hasMoreElements())
                kids.addElement(kiddies.nextElement());
        }
        catch (NoSuchElementException nsee) {
            System.out.println("TreeClimber.getChildren : NoSuchElementException");
        }
        finally {
            // Returning from finally hands back whatever was gathered, even if the enumeration
            // threw.
            return kids;
        }
    }
    private DefaultMutableTreeNode findGroup(
        DefaultMutableTreeNode node,
        String str) {

        int x=0;
        String groupName = null;
        DefaultMutableTreeNode localNode = null;

        do {
            // With no children, localNode stays null, the call below throws a NullPointerException
            // that is caught, and the method returns null; otherwise it returns the first child
            // whose user object equals str, or null.
            if (node.getChildCount() > 0)
                localNode = (DefaultMutableTreeNode)node.getChildAt(x);

            try {
                groupName = (String)localNode.getUserObject();
            }
            catch (NullPointerException e) {
                System.out.println("TreeClimber.findGroup : NullPointerException");
                groupName = null;
            }
            if (str.equals(groupName) && groupName != null) {
                return localNode;
            }
            localNode = null;
        } while (++x < node.getChildCount());
        return localNode;
    }
}
