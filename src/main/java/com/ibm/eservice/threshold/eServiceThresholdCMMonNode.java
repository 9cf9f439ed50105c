package com.ibm.eservice.threshold;

import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.monitor.api.TWGMonNode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

/**
  * This is a class for a data about twg performance monitor, could not use TWGMonNode becuse
  * it does not have a default constuctor.
  */
public class eServiceThresholdCMMonNode implements Serializable{

    private  String dispName;
    //NAME AS DISPLAYED
    private  String progName;
    //NAME OF MONITOR NODE
    private  boolean dataNode;
    private  String fullProgName;
    private  String fullDispName;

    private LongValueSet presentSystems;
    private int presentSystemsCount;
    private LongValueSet activeSystems;
    private int activeSystemsCount;

    /**
     * Only dispName is set here, so toString gives an empty string rather than null.
     */
    public eServiceThresholdCMMonNode(){ dispName = "";}

    /**
     * Copies the node data from a TWGMonNode.
     */
    public eServiceThresholdCMMonNode(TWGMonNode twgNode)
    {
        // The full names and the active systems are not copied; they stay null until their setters
        // are called.
        dispName = twgNode.getDispName();
        progName = twgNode.getProgName();
        dataNode = twgNode.isDataNode();

presentSystems = twgNode.getSystems();
presentSystemsCount =  twgNode.getSystemsCount();

    }
/**
*FOR NOW MAKE REAL PATH THE SAME AS PROGRAMMATIC PATH 
*/
public String getPath()
{
   // Null until setFullProgName has been called.
   return getFullProgName();
}

/**
 * Adds the full programmatic name mapped to the full display name into the table.
 * Returns false if the name was already present.
 */
public boolean addNodetoTaskData(Properties monitorTable)
{
// Properties cannot hold null, so both full names must be set first. When the name was already
// present, its display name is still replaced, yet false is returned.
Object oldName = monitorTable.put(fullProgName, fullDispName);
if (oldName == null)
{
  return true;
}
else
{
  return false;
}
}

    public String getDispName()
    {
        return dispName;
    }

    public void setDispName(String newDispName)
    {
        dispName = newDispName;
    }

    public void setProgName(String newProgName)
    {
        progName = newProgName;
    }

    public String getProgName()
    {
        return progName;
    }

    public void setDataNode(boolean newDataNode)
    {
        dataNode = newDataNode;
    }

    public boolean isDataNode()
    {
        return dataNode;
    }

   void writeObject(ObjectOutputStream oos) throws IOException{
      oos.defaultWriteObject();
    }

  void readObject(ObjectInputStream ois)  throws IOException, ClassNotFoundException{
      ois.defaultReadObject();
  }
  public String toString(){

      return this.getDispName();
  }
//methods to get extended node data
public void setSystemIndicator(int newSystemIndicator)
{
  //no-op
}

public void setFullDispName(String newFullDispName)
{
    fullDispName = newFullDispName;
}

public String getFullDispName()
{
    return fullDispName;
}

public void setFullProgName(String newFullProgName)
{
    fullProgName = newFullProgName;
}

public String getFullProgName()
{
    return fullProgName;
}

public void setPresentSystems(LongValueSet newPresentSystems)
{
    presentSystems = newPresentSystems;
}

public LongValueSet getPresentSystems()
{
    return presentSystems;
}

public void setPresentSystemsCount(int newPresentSystemsCount)
{
    // Counts are kept apart from the sets and are never derived from them; setting one does not
    // change the other.
    presentSystemsCount = newPresentSystemsCount;
}

public int getPresentSystemsCount()
{
    return presentSystemsCount;
}

public void setActiveSystems(LongValueSet newActiveSystems)
{
    activeSystems = newActiveSystems;
}

public LongValueSet getActiveSystems()
{
    return activeSystems;
}

public void setActiveSystemsCount(int newActiveSystemsCount)
{
    activeSystemsCount = newActiveSystemsCount;
}

public int getActiveSystemsCount()
{
    return activeSystemsCount;
}
}
