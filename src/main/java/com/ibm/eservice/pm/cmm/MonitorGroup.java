package com.ibm.eservice.pm.cmm;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

//---------------------------------------------------------------------------

public class MonitorGroup
{
  private PMFactory pmFactory = null;

	public MonitorGroup()
	{
	}

  //--------------------------------------------------------------------------------
  
   /**
   * Make DefaultMutableTreeNode for filter
   * this tree will has no children when there are no filters
   * @param mode, walk over all groups when true
   * @param root, top node
   * @param selectableGroups, StringTokenizers of the group IDs
   */
   public boolean makeFilter(boolean mode, DefaultMutableTreeNode root,
            Vector selectableGroups)
	 {
	 	// Returns true when selectableGroups or a tokenizer runs out.
	 	System.out.println("MonitorGroup.makeFilter");
		 int filterCount = 0; //hierachy level
		 return buildFilter(mode, root, filterCount, selectableGroups);
	 }

  //--------------------------------------------------------------------------------
   
  /**
   * Dig into group ID string using StringTokenizer
   * @param count, index into selectableGroups
   */
   private boolean buildFilter(boolean mode, DefaultMutableTreeNode root, int count,
								Vector selectableGroups)
	{
		// Each tokenizer is consumed as it is read, so a second pass over the same Vector finds it
		// exhausted.
		System.out.println("buildFilter start");
		pmFactory = PMFactory.instance();
		StringTokenizer strtok = null;
		String str = null;
		// Runs at least once. With mode false only the entry at count is handled, which is how the
		// recursive call builds one path.
		do
  		{
			try
			{
				System.out.println("count : " + count);
 				strtok = (StringTokenizer)selectableGroups.elementAt(count);
			}catch( NullPointerException npe )
			{
				System.out.println("MonitorGroup.buildFilter : NullPointerException");
			}catch( ArrayIndexOutOfBoundsException aie )
			{
				System.out.println("MonitorGroup.buildFilter : ArrayIndexOutOfBoundsException");
				// A count past the end of selectableGroups ends the walk with true.
				return true;
			}

  			try
			{
		    	str = (String)strtok.nextElement();
				System.out.println("string : " + str);
  		 	}catch( NullPointerException npe )
  			{
  				System.out.println("MonitorGroup.buildFilter : NullPointerException 2");
  				return true;
  			}catch( NoSuchElementException nsee )
  			{
  				System.out.println("MonitorGroup.buildFilter : NoSuchElementException");
  				count ++;
  				if( !mode || count >= selectableGroups.size() )
  				{
  					return true;
  				}
  				continue;
  			}
  			//search and make group node
  			if( strtok == null )
  			{

  			}else
  			{
				System.out.println("buildFilter 2");						
		    	//coming into the more deep dig ??
	  			if( strtok.countTokens() > 0 )
  				{
					System.out.println("buildFilter 3");
  					//search for a Node filter with a name==str
  					DefaultMutableTreeNode group = findGroup(root, str);
					System.out.println("buildFilter 4");
  					if( group == null )
  					{
  						group = new DefaultMutableTreeNode();
  					}
					System.out.println("buildFilter 5");
  				 	// The recursion reads the next token from the same tokenizer; its return value
  				 	// is ignored.
  				 	buildFilter(false, group, count, selectableGroups);
					System.out.println("buildFilter 6");
					group.setUserObject(str);
					System.out.println("buildFilter 7");
					// If group was found under root, add first detaches it, so it is moved to the
					// last child position rather than duplicated.
					root.add(group);
					System.out.println("buildFilter 8");
  				 }else 
 				 {
					System.out.println("buildFilter 9");
  					DefaultMutableTreeNode group = new DefaultMutableTreeNode();
					System.out.println("buildFilter 10");
				    group.setUserObject(str);
					System.out.println("buildFilter 11");
					root.add(group);
					System.out.println("buildFilter 12");
  				 }
  			}
			System.out.println("buildFilter 13");
  			count ++;	
 		 }while ( count < selectableGroups.size() && mode );
		System.out.println("buildFilter end");
		return false;
	}			  

	//search for a cortain DefaultMutableTreeNode with the string
	private DefaultMutableTreeNode findGroup(DefaultMutableTreeNode node,
			String str)
	{
	    int x = 0;
	    String groupName = null;
	    DefaultMutableTreeNode localNode = null;
		System.out.println("findGroup start");
	     // Runs once even with no children. localNode is then null, the NPE is caught, and null is
	     // returned.
	     do
  		{
  			//get children of node
  			if( node.getChildCount() > 0 )
  			{
  				localNode = (DefaultMutableTreeNode)node.getChildAt(x);
			}
			System.out.println("findGroup 2");
			try
			{
		    	groupName = (String)localNode.getUserObject();
			}catch( NullPointerException npe )
			{
				System.out.println("MonitorGroup.findFilter : NullPointerException");
				groupName = null;
			}
			System.out.println("findGroup 3");
			// String.equals(null) is false, so a node without a user object never matches.
			if( str.equals(groupName) && groupName != null )
			{
				break;
			}
		    localNode = null;
		    x ++;
		}while( x < node.getChildCount() );
		System.out.println("findGroup end");
				
		//group name already exist ? no return null, else return localNode;
		return localNode;
	}

}
//---------------------------------------------------------------------------
