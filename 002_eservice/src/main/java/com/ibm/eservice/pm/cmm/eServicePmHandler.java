package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.GetLastCollectionCommand;
import com.ibm.eservice.pm.cmr.GetLastTransmissionCommand;
import com.ibm.eservice.pm.cmr.eServicePmGetCommand;
import com.ibm.eservice.pm.cmr.pmCmrServerTask;
import com.ibm.eservice.pm.cmr.pmCollectionLog;
import com.ibm.eservice.pm.cmr.pmTransmissionLog;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Date;
import java.util.Vector;

public class eServicePmHandler implements eServicePmConstants, CommandReceivedListener 
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private boolean invokedStandalone = false;

	private LongValueSet moidTable = null;
	private LongValueSet enabledMoids = null;
	private LumberJack lumber = null;

	private PMFactory pmFactory = null;

  private static eServicePmHandler monitorTask = null;

  private String strServiceNodeName = null;

  private ServiceNode serviceNode;

	/****************************************************************************
	 * This method is made to construct an eServicePmHandler
	   object.
	 ***************************************************************************/
	public eServicePmHandler()
	{
		pmFactory = PMFactory.instance();
	}
	/**
	 * Listeners are removed from the old node before the new one is stored, so this handler is
	 * never registered on two nodes at once. Registration covers exactly the codes in
	 * commandCodes.
	 */
	public void setServiceNode(ServiceNode sn) 
    {
        // disconnect command listener with old ServiceNode, if any
        if (serviceNode != null) 
        {
            for (int i = 0; i < commandCodes.length; i++) 
            {
                serviceNode.DeregisterCommandListener(commandCodes[i]);
            }
        }

        // connect command listener with new ServiceNode, if any
        serviceNode = sn;

        if (serviceNode != null) 
        {
            for (int i = 0; i < commandCodes.length; i++) 
            {
                serviceNode.RegisterCommandListener(commandCodes[i], this);
            }
        }
    }



	/****************************************************************************
	 * The method is made to respond to the commands registered with the
	   service node.  See eServicePmConstants for the command codes as well
	   as response codes.
	 ***************************************************************************/
	public boolean CommandReceived(ServiceNode servicenode, Command command)
	{
		long moid = 0;
		Date date = null;
		// Both tables are rebuilt on every command, so moids from an earlier command never carry
		// over.
		moidTable = new LongValueSet();
		enabledMoids = new LongValueSet();
		boolean bHandled = false;
		System.out.println("Handler.CommandReceived "+command);

		// Every path that does not set its own code reports RC_EXCEPTION, including commands that
		// end with bHandled false.
		command.SetReturnCode(RC_EXCEPTION); // consider this the default

		// add elements here for each command implemented in eServicePmConstants
		switch((int) command.CommandCode())
		{
case COMMAND_RECONFIGURE:
	reconfigure(command);
	bHandled = true;
break;

case COMMAND_UNINSTALL:
			System.out.println("Uninstall command, closing service node");	
	command.SetReturnCode(RC_OK);
			// Uninstall is the only command answered with false. Every other path returns true.
			return false;
case COMMAND_PM_GETLASTTRANSMISSION:
	moid = GetLastTransmissionCommand.getMoid(command);
			System.out.println("now in case for get last trasnsmission with moid ="+moid);
	date = pmTransmissionLog.getLastTransmission(moid);
	GetLastTransmissionCommand.setLastTransmission(command, date);
	bHandled = true;
break;

case COMMAND_PM_GETLASTCOLLECTION:
	moid = GetLastCollectionCommand.getMoid(command);
			System.out.println("now in case for get last collection with moid ="+moid);
	date = pmCollectionLog.getLastCollection(moid);
			if (date == null)
			System.out.println("now in case for get last collection  date = null");
	GetLastCollectionCommand.setLastCollection(command, date);
	bHandled = true;
break;

// test sets RC_OK itself. bHandled stays false here, so that code is kept and "bhandled is false"
// is still printed.
case COMMAND_TEST:
	test(command);
	break;

case COMMAND_PM_MONANDCREATE:
			System.out.println("Command is monitor and generate command");	
	// the moid comes from the command's input parameter

			long cParams = command.NumInputParms();
			System.out.println("Input parameter count is:" + cParams);
 			// Exactly one input parameter is accepted. Any other count leaves bHandled false, so
 			// the return code stays RC_EXCEPTION.
 			if(cParams == 1) {
				byte[] bbmoidCommandLineParameter = command.InputParm(0);
				// This reads an int at offset 0 of the parameter bytes in Intel byte order.
				int moidToUse = IntelByteBuffer.ReadLONG(bbmoidCommandLineParameter, 0	);
				System.out.println("Moid is: " + moidToUse);

				eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moidToUse);
				
				
				// The moid is queued before the enablement check, but the tree walk only runs when
				// it is enabled.
				moidTable.InsertValue(moidToUse);
				
				// determine if the managed object is enabled for pm.
				
				boolean bEnabled = false;
				// A moid with no managed object is treated as not enabled.
				if(emo != null){
					System.out.println("emo != null");
					
					if(emo.getEnableTokens().contains("com.ibm.eservice.pm")) {
						System.out.println("token enabled");
						bEnabled = true;
					}
					else {
						Vector emo_tokens = emo.getEnableTokens();
						for (int x = 0; x < emo_tokens.size(); x++) {
							System.out.println((String)emo_tokens.elementAt(x));
						}

						System.out.println("token not enabled");
						bEnabled = false;
					}
				}
				
				if (bEnabled) {
					Vector reportMonitors = null;

				// bHandled becomes true whatever startMonitorTask returns, including null after a
				// failure.
				reportMonitors = startMonitorTask();

				bHandled = true;
					break;

		}
					else {
						System.out.println("No managed object ids have been supplied or managed object is not enabled for pm");
						bHandled = false;
						break;
			}

			} else {
			// Each branch of this case breaks. Without this break it would fall through into
			// default.
			bHandled = false;
			break;
			}

		default:
			System.out.println("Invalid command, ID = " + (int) command.CommandCode());
			System.out.println();

			// Unknown codes return at once with RC_INVALID_CMD_CODE, skipping the RC_OK step
			// below.
			command.SetReturnCode(RC_INVALID_CMD_CODE);
			return true;
		}

		// we made it through, so set the command's rc to OK
	if(bHandled)
	{
		command.SetReturnCode(RC_OK);
				System.out.println("bhandled is true");
	}
	else
		System.out.println("bhandled is false");

	
		System.out.println("Command processing complete.");
		System.out.println();
		return true;

	}// command received

/****************************************************************************
 * Answers the test command with test data.
 ***************************************************************************/
private void test(Command command)
{
	if(debug) System.out.println("eServicePmHandler.CommandReceived - test");
	eServicePmGetCommand.putData(command, "TESTDATA");
	command.SetReturnCode(RC_OK);
}

/****************************************************************************
 * This method sends a signal to the pmFactory to reopen the properties
   file and recreate the MonitorProperties object within it.  Used to allow
   the user to change the properties file without restarting.
 ***************************************************************************/
private void reconfigure(Command command)
{
	if(debug) System.out.println("eServicePmHandler.CommandReceived - Reconfigure");
	PMFactory.instance().refreshPropertiesFile();
}

/**********************************************************************/

/*** This method returns a vector full of report Monitor objects,   ***/
/*** or null if the properties file or the monitor trees failed.    ***/

/**********************************************************************/
private Vector startMonitorTask()
{
	System.out.println("startMonitorTask start");
	Vector reportMonitors = new Vector();
			System.out.println("startMonitorTask 1");

	/***************************************************************************
	 * If the current properties file is no good, stop the process from
			   continuing any further.
	 ***************************************************************************/
	if(pmFactory.getPropertiesStatus()) 
	{ /* addError happens in the PMFactory anyway */
		return null;
	}
			System.out.println("startMonitorTask 2");

	/***************************************************************************
	 * Fill reportMonitors and enabledMoids from the moids in moidTable.
	 ***************************************************************************/
	lumber = pmFactory.makeLumberJack();
	// getTrees fills reportMonitors and enabledMoids in place from moidTable. A true result means
	// failure.
	if(lumber.getTrees(moidTable, reportMonitors, enabledMoids)) 
	{
		/***************************************************************************
		 * An error occurred.
		 ***************************************************************************/
				return null;
	}
			System.out.println("startMonitorTask end");
			return reportMonitors;
}

/**********************************************************************/

/*** This method executes the report task on the reportMonitors     ***/

/**********************************************************************/
	private boolean executeReportTask(Vector reportMonitors)
{
	if(reportMonitors != null) 
	{
			System.out.println("Monitor task execute report start");
		pmCmrServerTask pmTask = new pmCmrServerTask();
			System.out.println("Monitor task execute report before createcmrfile");
		// lumber is set only by startMonitorTask, so that method must have run first.
		pmTask.createCmrFile(lumber.getServiceNode(), reportMonitors, enabledMoids);
	}
	return false;
}

public static void main( String[] args )
  {

    eServicePmHandler monitorTask = new eServicePmHandler();

    // This builds a handler with no service node attached and exits, so nothing registers for
    // commands here.
    monitorTask.invokedStandalone = true;

    System.exit(0);
  }
	/**
	 * This is always true, so test and reconfigure always print their trace line.
	 */
	private boolean debug = true; /* for debugging */

	/* command codes handled by the task */
	private static final long[] commandCodes = {
		COMMAND_UNINSTALL,
		COMMAND_RECONFIGURE,
		COMMAND_TEST,
		COMMAND_PM_GETLASTTRANSMISSION,
		COMMAND_PM_GETLASTCOLLECTION,
		COMMAND_PM_MONANDCREATE
	};
	
}
