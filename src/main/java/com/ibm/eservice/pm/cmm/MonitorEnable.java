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

//---------------------------------------------------------------------------
public class MonitorEnable implements eServicePmConstants
{
	//private variable
	private     ServiceNode   serviceNode       = null;
	private     long          toid              = 0;
	private     PMFactory     pmFactory         = null;
	private     MonitorProperties mtp           = null;

	private LongValueSet singleMoid = null;
	private LumberJack    lumber       = null;

	public MonitorEnable()
	{
		super();
	}
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	//---------------------------------------------------------------------------

	/**
	 * select Monitors from Resource Properties
	 *
	 *@param      MonitorProperties, monitorTable, critical event report objects
	 *@param      LumberJack is a companion of monitor factory
	 */
	public void selectMonitors(MonitorProperties mtp,
		Vector monitors, Vector reportMonitors, LumberJack lumber)
	{
		System.out.println("MonitorEnable.selectMonitors");
		Hashtable monitorEnable = new Hashtable();
		pmFactory = PMFactory.instance();
		this.lumber = lumber;
		int x=0; //general index
		int y=0; //general index
		
		// Outer loop over configured monitor names, inner loop over discovered monitors.
		// monObject[0] is the object ID and monObject[1] is the name compared.
		for( y = 0; y < mtp.getMonitors().size(); y++ )
		{
			for( x = 0; x < monitors.size(); x++ )
			{
				//compare monitor name with the configured monitors
				String monObject[] = (String[])monitors.elementAt(x);
				if( monObject[1].equals(mtp.getMonitors().elementAt(y)) )
				{
					//On
					Integer value = new Integer(4);
					monitorEnable.put(monObject[0], value); //OBJECT ID , bit field
					//register for critical event report
					if( !checkAllMonitors(monObject[0], reportMonitors) )
				 	{
						reportMonitors.addElement(monObject[0]);
				 	}
					// Removes the match from the caller's Vector, so it is not offered again for
					// later moids.
					monitors.removeElementAt(x);
					// the next element has moved to index x
					x--;
				}
			}
		}
		// The report file is created for the current moid, using the service node opened by
		// LumberJack.
		if( reportMonitors != null )
		{
			System.out.println("Monitor task execute report start");
			//generate table for reporter
			pmCmrServerTask pmTask = new pmCmrServerTask();
			System.out.println("Monitor task execute report before createcmrfile");
			pmTask.createCmrFile(lumber.getServiceNode(), reportMonitors, lumber.getSingleMoid());
		}
		// Keyed by object ID, so a monitor matched more than once is switched on only once.
		enableMonitors(monitorEnable);
	}



//---------------------------------------------------------------------------
	
	/**
	 * enable selected monitors
	 *
	 *@param      Hashtable, string and int for each monitor, bit field
	 */
	private void enableMonitors(Hashtable monitorTable)
	{
		System.out.println("MonitorEnable.enableMonitors");
		int onCount = 0; //monitor to be activated
		int offCount  = 0; //monitor to be deactivated
		
		Integer onInt = new Integer(4);
		
		StringBuffer onList = new StringBuffer();
		StringBuffer offList  = new StringBuffer();
		
		// Hashtable key order is unspecified, so the order of IDs in the on-list can vary between
		// runs.
		Enumeration enumeration = monitorTable.keys();
		
		while(enumeration.hasMoreElements())
		{
			String monitor = (String)enumeration.nextElement();
			if (((Integer) monitorTable.get(monitor)).equals(onInt)) 
			{
				onList.append(monitor+",");
				System.out.println("ON: "+monitor); 
				onCount++;
			}
		}
		// Drops the trailing comma, e.g. "a,b," becomes "a,b". Nothing adds to offList here, so
		// the off string is always empty.
		if (onList.length() > 0) { onList.setLength(onList.length()-1); }
 		if (offList.length() > 0)  { offList.setLength(offList.length()-1); }
		String on = onList.toString();
		String off  = offList.toString();
		System.out.println("Total activate: ".concat(String.valueOf(onCount)) + " " + on);
		System.out.println("Total deactivate: ".concat(String.valueOf(offCount)) + " " + off);
		
		switchMonitors(on, off);
	}
	//---------------------------------------------------------------------------
	
	   /**
	   * Sets String in outgoing command
	   *
	   	*@param   String, new data value
	   	*@param   Command, address of command which inputparm will be added to
	   */
	private void writeStringToBuffer(String str, Command cmd)
	{
		// The buffer is sized by GetASCIIZLength so that WriteASCIIZ fits.
		IntelByteBuffer ibb = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(str));
		ibb.WriteASCIIZ(str);
		cmd.AddInputParm(ibb.GetBuffer());
	}
	//---------------------------------------------------------------------------
	
	/**
	 * select Monitors
	 *
	 *@param      String, selected monitors
	 *@param      String, monitors not to be monitored
	 *@return     Command, this command of CMCollect, for monitor selector
	 */
	private Command switchMonitors(String on, String off)
	{
		System.out.println("MonitorEnable.switchMonitors");
		System.out.println("on: "+on);
		System.out.println("off: "+off);
	
		Command    cmd      = null;
		LongValueSet moid     = null;

		try
		{
			// Input parms go in this order: on-list, off-list, then the sender's task id.
			Command cmdMonNodes = new Command(2002);
			cmdMonNodes.SetTimeOut(60 * 1000);

			//address
			cmdMonNodes.SetDestinationAddress("cmcolSvcNode");
			//list string
			writeStringToBuffer(on, cmdMonNodes);

			//removal list string
			writeStringToBuffer(off, cmdMonNodes);
			//task id of sender
			long id = pmNetfinityRemoteTaskActivator.getSender().getRemoteTaskId();
			System.out.println("remote task id = " + id);
			// With a task id of 0 the command is not sent and null is returned. The caller ignores
			// the return value either way.
			if( id != 0 )
			{
				cmdMonNodes.AddObjectAsInputParm(new Long(id));
				cmd = pmNetfinityRemoteTaskActivator.getSender().send(cmdMonNodes);
			}
		}catch ( NotSerializableException nse )
		{
			System.out.println("MonitorEnable.switchMonitors, NotSerializableException nse");
			moid = lumber.getSingleMoid();
			String s = new String("MonitorEnable.switchMonitors : NotSerializableException " +
					nse.toString() + " moid no : " + moid.GetValue(0));
			System.out.println(s);
			pmFactory.addError(s);

		}
		return cmd;
	}


	//check if a given other monitor is there in current reportList
	private boolean checkAllMonitors(String monObject, Vector reportMonitors)
	{
		boolean status = false;
		// Linear search comparing with String.equals.
		for( int x = 0; x < reportMonitors.size(); x++ )
		{
			if( monObject.equals(reportMonitors.elementAt(x)) )
				return true;
		}
		return status;
	}

}
//---------------------------------------------------------------------------
