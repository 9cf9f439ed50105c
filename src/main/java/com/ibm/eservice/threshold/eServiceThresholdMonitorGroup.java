/*
 * Builds a Swing tree of group names from a vector of StringTokenizers, each holding one
 * "!"-separated path such as "Sys!CPU!Load". makeFilter starts buildFilter at entry 0 with
 * iteration on. For each entry, every token but the last becomes a group node, found by name among
 * the current node's children or newly created, and buildFilter recurses into it on the same entry
 * with iteration off, so the rest of the path nests below it. The last token becomes a leaf.
 * Tokens are consumed as they are read, so each tokenizer can feed only one build.
 */
package com.ibm.eservice.threshold;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class eServiceThresholdMonitorGroup {
  private eServiceThresholdFactory pmFactory = null;

  public boolean makeFilter(
    boolean mode,
    DefaultMutableTreeNode root,
    Vector selectableGroups)
    throws eServiceThresholdConfigException {
    int count = 0;
    System.out.println("makeFilter");

    return buildFilter(mode, root, count, selectableGroups);
  }

  private boolean buildFilter(
    boolean mode,
    DefaultMutableTreeNode root,
    int count,
    Vector selectableGroups)
    throws eServiceThresholdConfigException {
    
    System.out.println("buildFilter start");
    pmFactory = eServiceThresholdFactory.instance();
    StringTokenizer strtok = null;
    String str = null;

    do {
      // loops through each group
      try {
        System.out.println("count : " + count);
        strtok = (StringTokenizer)selectableGroups.elementAt(count);
      }
      catch (NullPointerException npe) {
        System.out.println(
          "MonitorGroup.buildFilter : NullPointerException");
      }
      catch (ArrayIndexOutOfBoundsException aie) {
        System.out.println(
          "MonitorGroup.buildFilter : ArrayIndexOutOfBoundsException");
        // An empty vector ends here at entry 0; true means the walk stopped on a missing entry or
        // token, while finishing the loop returns false.
        return true;
      }
      try {
        str = (String)(strtok.nextElement());
        System.out.println("string : " + str);
      }
      catch (NullPointerException npe) {
        System.out.println(
          "MonitorGroup.buildFilter : NullPointerException 2");
        return true;
      }
      catch (NoSuchElementException nsee) {
        System.out.println(
          "MonitorGroup.buildFilter : NoSuchElementException");
        return true;
      }
      if (strtok != null) {
        // Example: for "Sys!CPU!Load" the top call reads Sys with two tokens left and recurses
        // into Sys, that call reads CPU with one left and recurses into CPU, and the innermost
        // call reads Load with none left and adds it as a leaf under CPU.
        if (strtok.countTokens() > 0) {
          DefaultMutableTreeNode group = null;
          
          // recursively look for existing group names
          // otherwise create a new group node
          group = findGroup(root, str);
          if (group==null)
            group = new DefaultMutableTreeNode();
          // With iteration off, the recursive call handles only this same entry and then returns.
          buildFilter(false, group, count, selectableGroups);
          group.setUserObject(str);
          // When the group already existed, add moves it to the end of root's children rather than
          // adding it twice.
          root.add(group);

        }
        // just a monitor
        else {
          DefaultMutableTreeNode group = new DefaultMutableTreeNode();
          group.setUserObject(str);
          root.add(group);
        }
      }
      count++;
    } while (((count < selectableGroups.size()) && mode));
    System.out.println("buildFilter end");
    return false;
  }
  private DefaultMutableTreeNode findGroup(
    DefaultMutableTreeNode node,
    String str) {

    int x=0;
    String groupName = null;
    DefaultMutableTreeNode localNode = null;

    System.out.println("findGroup start");

    // With no children, the null localNode throws inside the try, the name becomes null and the
    // method returns null; otherwise it returns the first child whose user object equals str, or
    // null when none does.
    do {
      if (node.getChildCount() > 0)
          localNode = (DefaultMutableTreeNode) node.getChildAt(x);

      try {
        groupName = (String)localNode.getUserObject();
      }
      catch (NullPointerException e) {
          System.out.println("MonitorGroup.findFilter : NullPointerException");
          groupName = null;
      }
      if (str.equals(groupName) && (groupName != null)) {
          break;
      }
      localNode = null;
  } while (++x < node.getChildCount());
  System.out.println("findGroup end");
  return localNode;
  }
}
