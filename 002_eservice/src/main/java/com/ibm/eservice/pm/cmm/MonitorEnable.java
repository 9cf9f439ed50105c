package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.pm.cmr.pmCmrServerTask;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.io.NotSerializableException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Matches the cmcol monitors against the configured program names, writes the report file for the
 * current moid, and sends the list of monitors to switch on.
 */
public class MonitorEnable
{
    private ServiceNode serviceNode = null;

    private long        toid        = 0;

    private PMFactory pmFactory = null;

    private MonitorProperties mtp = null;

    private LongValueSet singleMoid = null;
    
    private LumberJack lumber = null;
    

    protected void finalize() throws Throwable
    {
        super.finalize();
    }
    
    /**
     *This function takes the monitors from cmcol.  And if the monitor is listed in the properties it is enabled
     *and added to the report file also.
     *
     *@param monitors : vector with the actual data from cmcol
     *@param reportMonitors : vector of all enabled monitor ids
     *@param lumber : object with the moids
     */
     public void selectMonitors(Vector monitors, Vector reportMonitors, LumberJack lumber)
    {
        // Matched entries are removed from the caller's monitors vector, so after this call it
        // keeps only the unmatched monitors.
        final Hashtable monitorEnable = new Hashtable();
        pmFactory = PMFactory.instance();
        mtp = pmFactory.makeMonitorProperties();
        this.lumber = lumber;
        int x = 0;
        int y = 0;
        for (y = 0; y < mtp.getMonitors().size(); y++)
        {
            for (x = 0; x < monitors.size(); x++)
            {
                // Each element is a String array: index 0 is the monitor name used as key and
                // report entry, and index 1 is compared with the configured program names.
                String[] monObject = (String[]) monitors.elementAt(x);
                if (monObject[1].equals(mtp.getMonitors().elementAt(y)))
                {
                    // This must equal onInt in enableMonitors; only entries with this value go
                    // into the on list.
                    Integer value = new Integer(4);  // value for automatically activate the monitors
                    monitorEnable.put(monObject[0], value);  // add into table monitorEnable with name and value
                    // reportMonitors is shared across all moids, so this check keeps each monitor
                    // name in it once.
                    if (!checkAllMonitors(monObject[0], reportMonitors))
                        reportMonitors.addElement(monObject[0]);  // add to report monitors list
                    monitors.removeElementAt(x);  // remove from monitors list
                    x--;  // stay on this index, which now holds the next element
                }
            }
        }
        if (reportMonitors != null)
        {
            System.out.println("Monitor task execute report start");
            pmCmrServerTask pmTask = new pmCmrServerTask();
            System.out.println("Monitor task execute report before createcmrfile");
            // The report is written before the monitors are switched on, for the moid lumber
            // currently holds.
            pmTask.createCmrFile( lumber.getServiceNode(), reportMonitors, lumber.getSingleMoid() );
        }
        enableMonitors(monitorEnable);   // this method will call to enable the monitors
    }

    private void enableMonitors(Hashtable monitorTable)
    {
        int onCount = 0;
        int offCount = 0;
        Integer onInt = new Integer(4);  // value to enable the monitors
        StringBuffer onList = new StringBuffer();  // to store the list of monitors to enable
        StringBuffer offList = new StringBuffer();   // to store the list of monitors to disenable
        String monitor = "";
        // Hashtable key order is unspecified, so the order of names in the on list can vary.
        for (Enumeration enumeration = monitorTable.keys(); enumeration.hasMoreElements();)
        {
            monitor = (String) enumeration.nextElement();
            if (((Integer) monitorTable.get(monitor)).equals(onInt))   // automatically enable this monitor
            {
                onList.append(monitor + ",");
                System.out.println(("ON: ") + monitor);
                onCount++;
            }
        }
        // Drops the trailing comma, so "a,b," becomes "a,b"; an empty list stays empty.
        if (onList.length() > 0)
            onList.setLength(onList.length() - 1);
        if (offList.length() > 0)
            offList.setLength(offList.length() - 1);
        String on = onList.toString();
        String off = offList.toString();
        System.out.println("Total activate: " + onCount + " " + on);
        System.out.println("Total deactivate: " + offCount + " " + off);
        switchMonitors(on,off);  // enable or disable the monitors
    }

    private void writeStringToBuffer(String str, Command cmd)
    {
        // The buffer is sized by GetASCIIZLength so the terminated string fits in it.
        IntelByteBuffer ibb = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(str));
        ibb.WriteASCIIZ(str);
        cmd.AddInputParm(ibb.GetBuffer());
    }

    private Command switchMonitors(String on,String off)
    {
        Command cmd = null;
        LongValueSet moid = null;
        try
        {
            Command cmdMonNodes = new Command(2002L);
            cmdMonNodes.SetTimeOut(60000);
            cmdMonNodes.SetDestinationAddress("cmcolSvcNode");
            // Parameter order: the on list, then the off list, then the task id.
            writeStringToBuffer(on, cmdMonNodes);
            writeStringToBuffer(off, cmdMonNodes);
            //get task id here
            long id = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
            System.out.println("remote task id = " + id);
            // An id of 0 means no remote task, so nothing is sent and null is returned.
            if (id != 0)
            {
                cmdMonNodes.AddObjectAsInputParm(new Long(id));
                //if the task ID is not passed in, the remote task will not be run.....
                cmd = pmNetfinityRemoteTaskActivator.getSender().send(cmdMonNodes);
            }
        }
        catch (NotSerializableException nse)
        {
            moid = lumber.getSingleMoid();
            // This relies on lumber's singleMoid still holding the current moid.
            String s = new String("MonitorEnable.switchMonitors : NotSerializableException " + nse.toString() + " moid no : " + moid.GetValue(0));
            System.out.println(s);
            pmFactory.addError(s);
        }
        return cmd;
    }

    private boolean checkAllMonitors(String monObject, Vector reportMonitors)
    {
        for (int x = 0; x < reportMonitors.size(); x++)
        {
            if (monObject.equals(reportMonitors.elementAt(x)))
                return true;
        }
        return false;
    }
}
