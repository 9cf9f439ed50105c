/*
 * Listens on a service node for six command codes and answers each one. The codes cover a
 * configuration refresh, uninstall, last transmission and last collection date lookups, a
 * monitor-and-generate request, and a test that writes fixed data. setServiceNode must run first
 * so the listener is registered. CommandReceived then presets a generic failure code, dispatches
 * on the command code and overwrites the preset with 0 when a branch succeeds. The monitor branch
 * records the requested moid, checks its enable tokens and builds monitor trees through a
 * LumberJack from PMFactory; that LumberJack is kept for executeReportTask to write the CMR file.
 */
package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.pm.cmr.GetLastCollectionCommand;
import com.ibm.eservice.pm.cmr.GetLastTransmissionCommand;
import com.ibm.eservice.pm.cmr.eServicePmGetCommand;
import com.ibm.eservice.pm.cmr.pmCmrServerTask;
import com.ibm.eservice.pm.cmr.pmCollectionLog;
import com.ibm.eservice.pm.cmr.pmTransmissionLog;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;

import java.util.Date;
import java.util.Vector;

public class eServicePmHandler implements eServicePmConstants, CommandConstants, 
	CommandReceivedListener 
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	private boolean invokedStandalone = false;
    /**
     * Managed object ids asked for by the current command. It is replaced with a fresh empty set
     * at the start of every CommandReceived, and startMonitorTask reads it.
     */
    private LongValueSet moidTable = null;
    /**
     * Also reset on every command; LumberJack.getTrees fills it, and it is then passed on to
     * createCmrFile.
     */
    private LongValueSet enabledMoids = null;
    /**
     * Assigned by startMonitorTask before the trees are built; executeReportTask takes its service
     * node from it.
     */
    private LumberJack lumber = null;
    private PMFactory pmFactory = null;
    private static eServicePmHandler monitorTask = null;
    private String strServiceNodeName = null;
    private ServiceNode serviceNode;	

	public eServicePmHandler() {
		pmFactory = PMFactory.instance();
	}

 	// gain access to the surrounding service node
	public void setServiceNode(ServiceNode sn) {
		// Listeners on a previous node are removed first, so the handler does not stay registered
		// on a node it has moved away from; passing null only deregisters.
		if (serviceNode != null) {
			for (int i = 0; i < commandCodes.length; i++) {
				serviceNode.DeregisterCommandListener(commandCodes[i]);
			}
		}
		serviceNode = sn;
		if (serviceNode != null) {
			for (int i = 0; i < commandCodes.length; i++) {
				serviceNode.RegisterCommandListener(commandCodes[i], this);
			}
		}
	}
	
	/**
	 *	CommandReceived
	 *		dispatches to the actual method that processes the command
	 */
	public boolean CommandReceived(ServiceNode servicenode, Command command) {
            long moid = 0L;
            Date date = null;
            moidTable = new LongValueSet();
            enabledMoids = new LongValueSet();
            boolean bHandled = false;
            
            System.out.println("Handler.CommandReceived ".concat(String.valueOf(command)));
    
            // 4100 is what a command ends with when no branch reports it as handled. Successful
            // branches overwrite it with 0, and the default case sets 4099.
            command.SetReturnCode(4100L);
    
            switch ((int)command.CommandCode()) {
                case 2001 : // command to refresh configuration
                    reconfigure(command);
                    // reconfigure sets code 0 itself on success. bHandled stays false, so a failure
                    // keeps the 4100 preset.
                    break;
                case 2002 : // uninstall command
                    System.out.println("Uninstall command, closing service node");
                    command.SetReturnCode(0L);
                    // Uninstall is the only branch that returns false, and it does so before the
                    // bHandled check, with return code 0.
                    return false;
                case 3303 : // last transmission date
					// The date lookups work alike: the command class reads the moid from the
					// command, the log supplies the date, and the same command carries the date
					// back. The collection case passes the date on even when it is null.
					moid = GetLastTransmissionCommand.getMoid(command);
					System.out.println("now in case for get last trasnsmission with moid =".concat(String.valueOf(moid)));
					date = pmTransmissionLog.getLastTransmission(moid);
					GetLastTransmissionCommand.setLastTransmission(command, date);	
					bHandled = true;
					break;
                				
				case 3304 : // last collection date
					moid = GetLastCollectionCommand.getMoid(command);
					System.out.println("now in case for get last collection with moid =".concat(String.valueOf(moid)));  
				    date = pmCollectionLog.getLastCollection(moid);
				    if(date == null){
				    	System.out.println("now in case for get last collection  date = null");  
				    } 
					GetLastCollectionCommand.setLastCollection(command, date);	
				    bHandled = true;
				    break; 
                case 3305: // monitor and generate
                     System.out.println("Command is monitor and generate command");
                     
                    long cParams = command.NumInputParms();
        			System.out.println("Input parameter count is:".concat(String.valueOf(cParams)));
        
                    // Exactly one input parameter is accepted; any other count leaves bHandled
                    // false and the code at 4100.
                    if( cParams == 1) {
                      byte[] bbmoidCommandLineParameter = command.InputParm(0);
                      // The moid is read as an int from offset 0 of that parameter's bytes.
                      int moidToUse = IntelByteBuffer.ReadLONG(bbmoidCommandLineParameter,0);
                      System.out.println("Moid is: ".concat(String.valueOf(moidToUse)));
                      
                      eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(moidToUse);
               	   
                      // The moid goes into moidTable before the enable check, so the set already
                      // holds it when startMonitorTask reads it.
                      moidTable.InsertValue(moidToUse);
                      
                      boolean bEnabled = false;
                      // A null managed object leaves bEnabled false, taking the same path as a
                      // missing token.
                      if ( emo != null) {
               	  	   System.out.println("emo != null");
               	  	    if (emo.getEnableTokens().contains(ENABLEMENT_TOKEN)) {
               	  	    	System.out.println("token enabled");
                     	    bEnabled = true;
               	  	    } else {
               	  	    	// The tokens that are present get printed, which shows why the check
               	  	    	// failed.
               	  	    	Vector emo_tokens = emo.getEnableTokens();
                  		    for(int x = 0; x<emo_tokens.size(); x++){
                  			    System.out.println((String)emo_tokens.elementAt(x));
                  		    }
                  		    
               	  	    	System.out.println("token not enabled");
               	  	    	bEnabled = false;
               	  	    } 
                      }
                      
                      // An enabled object always ends with return code 0; whether startMonitorTask
                      // returns trees or null does not change it.
                      if ( bEnabled ) {
                	    Vector reportMonitors = null;			
     					reportMonitors = startMonitorTask();
        	   		    bHandled = true;		
                      } else {
                    	  System.out.println("No managed object ids have been supplied or managed object is not enabled for pm");
                    	  bHandled = false;
                      }
                    
                    } else {
                	   bHandled = false;
                    }    
          			break;
                case 3306:
                    // test sets return code 0 itself, so this case leaves bHandled false and still
                    // ends at 0.
                    test(command);
                    break;
                default:
                    System.out.println("Invalid command, ID = ".concat(String.valueOf((int)command.CommandCode())));
                    System.out.println();
                    command.SetReturnCode(4099L);
                    // didn't do anything with this command - return true anyway so that other
                    // command listeners get a whack at it too
                    return true;
            }
            if(bHandled) {
              command.SetReturnCode(0L);    
              System.out.println("bhandled is true");
            } else {
              System.out.println("bhandled is false");
            }  	
            

            System.out.println("Command processing complete.");
            System.out.println();
            return true;
        }

	private void test(Command command){
            if(debug) System.out.println("eServicePmHandler.CommandReceived - test");
            eServicePmGetCommand.putData(command, "TESTDATA");
            command.SetReturnCode(0L);
	}

	private void reconfigure(Command command){
            if(debug) System.out.println("eServicePmHandler.CommandReceived - Reconfigure");
    
            // The command names the updated files, not a managed object: every level's
            // configuration is read again on its next use.
    	       try {
    			   PMFactory.instance().refreshPropertiesFile(null);
    			   command.SetReturnCode(0L);
    	       } catch (eServicePmConfigException ex) {
    		      System.out.println("eServicePmConfigException: ex=".concat(String.valueOf(ex)));  	   
    	       }
	}
	
	/**
	 * Build the monitor trees for the managed objects in the moid table.
	 * Returns null if the properties or the trees could not be obtained.
	 */
	private Vector startMonitorTask() {
             System.out.println("startMonitorTask start");

	     Vector reportMonitors =  new Vector(); 

	     System.out.println("startMonitorTask debug point 1");

	     // A true result from getPropertiesStatus ends the build with null before any LumberJack
	     // is made.
	     if(pmFactory.getPropertiesStatus()) {
		return null;
	     }
	     
	     System.out.println("startMonitorTask debug point 2");

	     // now get the monitor information
	     lumber = pmFactory.makeLumberJack();
	     System.out.println("lumber = ".concat(String.valueOf(lumber)));
	     // getTrees reads moidTable, adds monitors to reportMonitors and fills enabledMoids. A
	     // true result ends with null, although lumber stays assigned.
	     if(lumber.getTrees(moidTable, reportMonitors, enabledMoids)){	     	
	     	return null;
	     }

	     System.out.println("startMonitorTask end");
	     return reportMonitors;
    }
	
	
	/**
	 * Create the CMR file for the given monitors.
	 */
	 private boolean executeReportTask(Vector reportMonitors) {
	 	// A null vector, which is what startMonitorTask returns on failure, skips CMR creation;
	 	// the method returns false in either case.
	 	if(reportMonitors != null){
	 		System.out.println("Monitor task execute report start");
	 		pmCmrServerTask pmTask = new pmCmrServerTask();
	 		System.out.println("Monitor task execute report before createcmrfile");
        	pmTask.createCmrFile(lumber.getServiceNode(),reportMonitors,enabledMoids);
	 	}
        
        return false;
    }

	/**
	 * This is the entry point if we are invoked via the command line.
	 */
	public static void main(String[] args) {
		// Standalone run: builds the trees once with a fresh handler that has no service node,
		// then exits with status 0 whatever the result.
		eServicePmHandler monitorTask = new eServicePmHandler();
		monitorTask.invokedStandalone = true;
		Vector reportMonitors = null;			
		reportMonitors = monitorTask.startMonitorTask();
		System.exit(0);
	}

	/** 
	 * Debugging on/off
	 */
	private boolean debug = true;
	
	// list of command codes to be squirreled away for later deregistration
	private static final long[] commandCodes = new long [] {
	    2001L,
	    3306L,
        3303L,
	    3304L,
	    3305L,
	    2002L
	};
  
}
