package com.ibm.eservice.pm.cmm;

import com.ibm.sysmgt.capmgt.cmcollect.CMMonNode;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * This class is meant to be used by the MonitorGroup object to search
 * a level and determine what children this specific level has then
 * generate the next expansion of the group tree.  This allows us to
 * limit what the client looks for and do most of the work from the server.
 *
 */
public class TreeClimber { 

   /**
    * These are the slot indices of the two-element String array added to inVector for each leaf.
    */
   public static final int FULLPROGNAME = 0;
   public static final int PROGNAME = 1;
   private static final int PROGSIZE = 2;
   private static final String WILDCARD = "*";

   private PMFactory pmFactory = null;

   public void TreeClimber() {
   } // end TreeClimber

   /**
    * Method to find the next branch of the group selection tree.
    * This method will do the following:</br>
    * 1st -- Add any and all leaves to the inVector that is found.</br>
    * 2nd -- Find the current branch identity in the groupFilter.</br>
    * 3rd -- Obtain the next level of the branch.</br>
    * 4th -- Repeat steps 1 through 4 for that branch.
    *
    * @param inNode -- Root of the CMMonNode tree from the CMManager on the EA side.
    * @param inVector -- The vector that will contain the groupID's at the leaves
    * of the tree structure where we can append the data to complete the MOID's.
    * @param groupFilter -- Represents the groupID tree structure from the properties file.
    */
   public void climbTree(DefaultMutableTreeNode inNode, Vector inVector, DefaultMutableTreeNode groupFilter) {
      boolean ignore = false;
      int elements = 0;
      int count = 0;
      boolean wildCard = false;
      DefaultMutableTreeNode nextFilter = null;
      DefaultMutableTreeNode localNode = null;
      CMMonNode localMon = null;
      Vector localVector = null;
      pmFactory = PMFactory.instance();  // obtain an instance of the factory

      Enumeration childNodes = inNode.children();
      // The body runs before hasMoreElements is checked, so a node without children throws
      // NoSuchElementException on the first pass. It is caught and the node is skipped.
      do {
        try {
		      ignore = false;
		      localNode = (DefaultMutableTreeNode) childNodes.nextElement();
		      // Every child's user object must be a CMMonNode. Any other type throws
		      // ClassCastException, which is not caught.
		      localMon = (CMMonNode) localNode.getUserObject();
        }
        catch (NoSuchElementException nse) {
	       System.out.println("TreeClimber.climbTree : NoSuchElementException "+nse.getMessage());
	       ignore = true;
        }
        catch (NullPointerException npe) {
	       System.out.println("TreeClimber.climbTree : NullPointerException "+npe.getMessage());
	       ignore = true;
        }
	      if(!ignore) {
        //check for '*' first.
		      nextFilter = this.findGroup(groupFilter,WILDCARD);
	        if(nextFilter != null) {
	          wildCard = true;
	        }
	        else {
	          // This will update the filter reference to the current place
	          // in the tree that we are working.
	          nextFilter = this.findGroup(groupFilter,localMon.getProgName());
	          if(nextFilter != null) {
	            wildCard = false;
	          }
	        } //end else.
          System.out.println("nextFilter="+nextFilter);

	        if ((nextFilter!=null) || (wildCard)) {
	           // Each matched child costs one remote request to fetch its next level.
	           DefaultMutableTreeNode nextNode = this.getNextLevel(localNode);
	           System.out.println("TreeClimber.climbTree element count : "+elements++);

	           if((nextNode!=null) && (nextNode.getChildCount() != 0)){
		         // Depth above 1 means the returned level has grandchildren, so it is climbed
		         // again with the matched filter. Otherwise its children are leaves and are
		         // collected below.
		         if(nextNode.getDepth() > 1) {
		            this.climbTree(nextNode, inVector, nextFilter);
              }
              else {
                count = 0;
		          // For a node with three leaf children the list holds four entries, and indices 0
		          // to 2 are the leaves.
		          localVector = this.getChildren(nextNode);
		         // the last element of the depth first enumeration is the parent itself.
		         while(count < (localVector.size()-1)) {
			       try {
				     try {
				         String[] monString = new String[PROGSIZE];
				         DefaultMutableTreeNode monObject = (DefaultMutableTreeNode) localVector.elementAt(count);
				         CMMonNode monNode = (CMMonNode) monObject.getUserObject();
				         monString[FULLPROGNAME] = monNode.getFullProgName();
				         monString[PROGNAME] = monNode.getProgName();
				         inVector.addElement(monString); 
				         System.out.println(monNode.getFullProgName());
				         count++;
				     }
				     catch(ArrayIndexOutOfBoundsException aob) {
				       System.out.println("TreeClimber.climbTree : ArrayIndexOutOfBoundsException "+aob.getMessage());
				       // count is advanced in the catch blocks too, so a bad entry is skipped
				       // instead of looping forever.
				       count++;
				     }
				     catch(NullPointerException npe) {
				       System.out.println("TreeClimber.climbTree : NullPointerException "+npe.getMessage());
				       count++;

				     }
			       } // end outer try.
			       finally {
			       } //end of finally
				
			    } //end of while
		     } //end of else.
		  }
	        } //end if
      }  //end ignore if.
      } while (childNodes.hasMoreElements());
   } // end climbTree

   private DefaultMutableTreeNode getNextLevel(DefaultMutableTreeNode inNode) {
      Command cmd = null;
      DefaultMutableTreeNode outNode = null;

      try {
         // Create the command / request
         Command cmdMonNodes = new Command(2003L);
         cmdMonNodes.SetTimeOut(60000);
         cmdMonNodes.SetDestinationAddress("cmcolSvcNode");
         long id = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
         System.out.println("engActID = "+id);
         // The request carries the remote task id first and the node second.
         cmdMonNodes.AddObjectAsInputParm(new Long(id));
         // put the DefaultMutableTreeNode into the command.
         cmdMonNodes.AddObjectAsInputParm(inNode);
         // send command
         cmd = pmNetfinityRemoteTaskActivator.getSender().send(cmdMonNodes);
      }
      catch(NotSerializableException nse) {
	System.out.println("TreeClimber.getNextLevel : NotSerializableException "+nse.getMessage());
      }
      if (cmd == null) return outNode;

      // see what cm said
      try {
         // Output parameter 0 must be a DefaultMutableTreeNode. A reply that cannot be
         // deserialized leaves outNode null.
         outNode = (DefaultMutableTreeNode) cmd.GetObjectFromOutputParm(0);
      }
      catch (ClassNotFoundException cnfe) {
	System.out.println("TreeClimber.getNextLevel : ClassNotFoundException "+cnfe.getMessage());
      }
      catch (ObjectStreamException ose) {
	System.out.println("TreeClimber.getNextLevel : ObjectStreamException "+ose.getMessage());
      }
      return outNode;
   } // end getNextLevel

   private Vector getChildren(DefaultMutableTreeNode treeNode) {
     int index = 0;
     // depthFirstEnumeration visits in postorder, so treeNode itself is always the last element.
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
        // Returning from finally hands back whatever was collected, even if the enumeration
        // failed.
        return kids;
     } //end of finally
   } // end getChildren

   private DefaultMutableTreeNode findGroup(DefaultMutableTreeNode node, String name) {
   //This method assumes that it is getting a valid group name id
   //which means that we only have to check to see if the name matches
   //one of the children of the passed in node, if it does then that child is the group.
      int index = 0;
      String groupName = null;
      DefaultMutableTreeNode localNode = null;

	do {
	  // With no children, localNode stays null and the catch sets groupName to null. The loop then
	  // ends after one pass and returns null.
	  if(node.getChildCount() > 0) {
	    System.out.println("node.getChildrenCount()="+node.getChildCount());
	    localNode = (DefaultMutableTreeNode) node.getChildAt(index);
	  }
	  try {
	      // Filter children must hold String user objects; another type throws ClassCastException.
	      groupName = (String) localNode.getUserObject();
	  }
	  catch (NullPointerException e) {
	     System.out.println("TreeClimber.findGroup : NullPointerException");
	     groupName = null;
	  }
	  // The first child whose name matches is returned. A null result means no match.
	  if(name.equals(groupName) && (groupName != null)) {
	      return localNode;
	  } // end if
	  localNode = null;
	} while(++index < node.getChildCount());
	return localNode;
   } // end findGroup
} // end TreeClimber class
