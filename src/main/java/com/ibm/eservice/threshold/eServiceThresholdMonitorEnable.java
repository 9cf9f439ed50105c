package com.ibm.eservice.threshold;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Hashtable;
import java.util.Vector;

class eServiceThresholdMonitorEnable {
  // Define reference to the communication session
  // for interactions with the Service Node
  private ServiceNode serviceNode = null;

  private long toid = 0;
  private LongValueSet singleMoid = null;

  private eServiceThresholdLumberJack lumber = null;

  protected void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * For each configured monitor, every held entry whose name slot (index 1) matches is taken out
   * of monitors. Unless its full path (index 0) is already reported, a clone carrying that path is
   * appended to reportMonitors.
   */
  void selectMonitors(
    eServiceThresholdMonitorProperties mtp,
    Vector monitors,
    Vector reportMonitors,
    eServiceThresholdLumberJack lumber)
    throws eServiceThresholdConfigException {
      
    Hashtable monitorEnable = new Hashtable();
  
    this.lumber = lumber;
    String[] monObject;
    
    int x=0;
    // loop through list of selected monitors...
    // for each on the list, find dynamic monitor in the "held" monitor list
    for (int y=0; y < mtp.getMonitors().size(); y++) {
      for (x=0; x < monitors.size(); x++) {
        if ((monObject = ((String[])monitors.elementAt(x)))[1].equals(((eServiceThresholdValues)mtp.getMonitors().elementAt(y)).getMonitor())) {
          // create a hashtable to store the state of the monitors
          Integer value = new Integer(4);
          monitorEnable.put(monObject[0], value);
          if (!checkAllMonitors(monObject[0], reportMonitors)) {
            // The clone starts with an empty full path, so setFullPath must follow. The clone
            // has its own copy of the configured entry's threshold data.
            eServiceThresholdValues eThresh = (eServiceThresholdValues)((eServiceThresholdValues)(mtp.getMonitors().elementAt(y))).clone();
            eThresh.setFullPath(monObject[0]);
            reportMonitors.addElement(eThresh);
          }
          // Removal means a held monitor is matched by at most the first configured monitor that
          // names it.
          monitors.removeElementAt(x);
          // the next element has moved to index x
          x--;

        }
      }
    }
    if (reportMonitors != null)
      System.out.println("eServiceThresholdMonitorEnable.reportMonitors != null");
  }
  private void writeStringToBuffer(String str, Command cmd) {
    IntelByteBuffer ibb = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(str));
    ibb.WriteASCIIZ(str);
    cmd.AddInputParm(ibb.GetBuffer());
  }
  /**
   * Linear scan by full path; it keeps reportMonitors free of duplicate paths.
   */
  private boolean checkAllMonitors(String monObject, Vector reportMonitors) {
    for(int x=0; x<reportMonitors.size(); x++) {
      if (monObject.equals(((eServiceThresholdValues)(reportMonitors.elementAt(x))).getFullPath()))
        return true;
    }
    return false;
  }
}
