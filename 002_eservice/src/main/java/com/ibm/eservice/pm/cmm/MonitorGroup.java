package com.ibm.eservice.pm.cmm;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the group filter tree: each tokenizer is one "!"-separated group path, and each token
 * becomes a node nested under the one before it.
 */
public class MonitorGroup
{
    private PMFactory pmFactory = null;

    public MonitorGroup()
    {
    }
    /**
     * this functions is to make the table in which includes all the groups need to be filtered.
     * this table will be sent into the createTree function. if this methon is true, and there is more
     * than one token in the string, they will be added into an additional child in the nextNode.
     * @param mode : if this is true, and there is more tha one token in the string, they will be added into an additional child in the nextNode
     * @param root : the tree node with all information are the root.
     * @param selectableGroups : this is a vector of the stringTokenizer. each string tokenize is from the properties file.
     * @return true if the group table could not be read
     */
    public boolean makeFilter(boolean mode, DefaultMutableTreeNode root,Vector selectableGroups)
    {
        int count = 0;
        System.out.println("makeFilter");
        // Processing starts at the first tokenizer, index 0.
        return buildFilter(mode, root, count, selectableGroups);
    }
    /**
     * this method will call by the inner part of this class. this is a buld up process.
     * if we find the group in this string tokenze, we will create a new child and add into
     * the root node.
     * @param mode : if this is false, only the tokenizer at count is handled
     * @param root : the node the groups are added to
     * @param count : index of the tokenizer to start with
     * @param selectableGroups : vector of the stringTokenizer
     * @return true if the group table could not be read
     */
    @SuppressWarnings("rawtypes")
	private boolean buildFilter(boolean mode, DefaultMutableTreeNode root, int count, Vector selectableGroups)
    {

        // With mode true it walks every tokenizer from count on; with false it handles only the
        // one at count. The tokenizers are stateful and consumed here, so the same vector cannot
        // build a second tree. Example: "A!B!C" yields root → A → B → C.
        System.out.println("buildFilter start");
        pmFactory = PMFactory.instance();
        StringTokenizer strtok = null;
        String str = null;
        do 
        {
            try
            {
                    System.out.println(("count : ") + count);
                    // An index past the end throws ArrayIndexOutOfBoundsException, so an empty
                    // vector returns true.
                    strtok = (StringTokenizer) selectableGroups.elementAt(count);  // get the stringTokenizer
            }
            catch (NullPointerException npe)
            {
                System.out.println("MonitorGroup.buildFilter : NullPointerException");
            }
            catch (ArrayIndexOutOfBoundsException aie)
            {
                System.out.println("MonitorGroup.buildFilter : ArrayIndexOutOfBoundsException");
                return true;
            }
            try
            {
                // An exhausted tokenizer, or one holding no tokens, throws NoSuchElementException;
                // with mode true the walk moves on to the next tokenizer, otherwise it returns true.
                str = (String) strtok.nextElement();   // get the string from the stringTokenize
                System.out.println(("string : ") + str);
            }
            catch (NullPointerException npe)
            {
                System.out.println("MonitorGroup.buildFilter : NullPointerException 2");
                return true;
            }
            catch (NoSuchElementException nsee)
            {
                System.out.println("MonitorGroup.buildFilter : NoSuchElementException");
                if (!mode)
                    return true;
                count++;
                continue;
            }
            if(strtok != null)
              {
                System.out.println("buildFilter 2");
                if (strtok.countTokens() > 0)
                {
                    System.out.println("buildFilter 3");
                    DefaultMutableTreeNode group = findGroup(root, str);    // find if there is this group already in this string token
                    System.out.println("buildFilter 4");
                    if (group == null)
                    {
                        group = new DefaultMutableTreeNode();
                    }
                    System.out.println("buildFilter 5");
                    // Recursing with false reads the next token of the same tokenizer into a child
                    // of group.
                    buildFilter(false, group, count, selectableGroups);
                    System.out.println("buildFilter 6");
                    group.setUserObject(str);
                    System.out.println("buildFilter 7");
                    // If group was found among root's children, add moves it to the end instead of
                    // duplicating it.
                    root.add(group);                    // add this group as the child of the root
                    System.out.println("buildFilter 8");
                }
                else
                {
                    System.out.println("buildFilter 9");
                    // The last token of a path always gets a new leaf, so two paths ending in the
                    // same name give two leaves.
                    DefaultMutableTreeNode group = new DefaultMutableTreeNode();
                    System.out.println("buildFilter 10");
                     group.setUserObject(str);
                    System.out.println("buildFilter 11");
                    root.add(group);
                    System.out.println("buildFilter 12");
                }
            }
            System.out.println("buildFilter 13");
            count++;
        } while (count < selectableGroups.size() && mode);
        System.out.println("buildFilter end");
        return false;
    }
    /**
     * this function is to find the a string in the tree node structs
     * 
     * @param node : tree node info
     * @param str : the string we want to fin if it's in the node tree or not
     * @return null : not found
     * @return child : find the child
     */
    private DefaultMutableTreeNode findGroup(DefaultMutableTreeNode node, String str)
    {
        // Returns the first child whose user object equals str, or null. With no children,
        // localNode stays null, the caught NullPointerException sets groupName to null, and null
        // is returned.
        int x = 0;
        String groupName = null;
        DefaultMutableTreeNode localNode = null;
        System.out.println("findGroup start");
        do
        {
            if (node.getChildCount() > 0)
                localNode = (DefaultMutableTreeNode) node.getChildAt(x);
            System.out.println("findGroup 2");
            try
            {
                groupName = (String) localNode.getUserObject();
            }
            catch (NullPointerException e)
            {
                System.out.println("MonitorGroup.findFilter : NullPointerException");
                groupName = null;
            }
            System.out.println("findGroup 3");
            if (str.equals(groupName) && groupName != null)
                break;
            localNode = null;
        } while (++x < node.getChildCount());
        System.out.println("findGroup end");
        return localNode;
    }

}
