package com.ibm.eservice.scheduler;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.util.Date;

/**
 * Service node for the scheduler. It owns two timed trigger threads: ID 1 is the standard schedule
 * and ID 2 the complete schedule. handleGetNextRun, loadSchedule and updateSchedule switch on
 * these same IDs.
 */
public class eServiceSchedulerServiceNode extends ServiceNode implements
   eServiceSchedulerConstants
{
  private static final String COPYRIGHT =
      "(C) Example Corp. 2000";

  private SchedulerProperties schConfig;

  /**
   *  Constructor
   */
  eServiceSchedulerServiceNode (String sn_name, 
        SchedulerProperties config) throws ServiceNodeException
  {
    // Schedules are initialised before the trigger threads are built, so each thread gets a
    // prepared schedule. Both threads start inside this constructor, before the server calls
    // Create().
    super (sn_name);

    // Handle local configuration members
    schConfig = config;

    // If this is the first time we have started up, ensure that
    // all schedules are initialised properly
    if( schConfig.needsInitialised())
      schConfig.initSchedules();

    // Create a thread for each trigger schedule.
    
    // Standard schedule thread
    StandardThread = new eServiceTimedTriggerThread (this, 1,
                                           schConfig.getStandardSchedule());
                                           
    // Complete schedule thread
    CompleteThread = new eServiceTimedTriggerThread (this, 2,
                                           schConfig.getCompleteSchedule());
                                           
    // Start the threads
    StandardThread.start();
    // From here on the threads may call loadSchedule/updateSchedule at any time, concurrently with
    // command handling.
    CompleteThread.start();

  }
  /**
   *  CommandComplete is called when a command submitted by this service node
   *  has completed. At the moment this is unsupported.
   */
  public void CommandComplete()
  {
    System.out.println("Command Complete Called");
    return;
  }
  /**
   *  CommandReceived handles all incoming commands.
   */
 public boolean CommandReceived(Command command)
 {
   // Only the uninstall command asks for the connection to be closed.
   boolean bKeepOpen = true; // Deafult return value - keep connection open
   boolean bHandled = false; // commnd handled ok;
   String msg;

   switch((int)command.CommandCode())
   {
   // Expects exactly one input parameter, the schedule ID (1 or 2).
   case 20481:                 // get next run
     bHandled = handleGetNextRun(command);
     break;
   case 1:                     // reconfigure
     bHandled = handleReconfigure(command);
     break;
   case 2:                     // uninstall
     bHandled = handleUninstall(command);
     // The connection is closed even if uninstall reported failure.
     bKeepOpen = false;
     break;
   default:
     msg = new String ("Invalid command code: ");
     msg = msg.concat(String.valueOf(command.CommandCode()));
     System.out.println(msg);
     TWGRas.error(16777216,msg);
     command.SetReturnCode(4099L);
     return bKeepOpen;
   }
   
  // Set the SetReturnCode and return response.
  if (bHandled)
  {
    // The return code is 0 when a recognised command was handled and 4100 when it was not.
    command.SetReturnCode(0L);
  } else {
    command.SetReturnCode(4100L);
  }
  return bKeepOpen;
}
  /**
   * Adds the next run time of the requested schedule to the command.
   */
 private boolean handleGetNextRun(Command rxCmd)
 {
   System.out.println("Request for NextRun time");

   // Exactly one parameter is accepted. Zero or two are both rejected.
   if( rxCmd.NumInputParms() != 1 )
   {
     System.out.println(" - wrong number of input parameters - Request Rejected");
     return false;
   }

   // The schedule ID is read as an int from the start of input parameter 0.
   int nEvent = getIntParam(rxCmd, 0);
   Date dateNext = new Date();

   switch(nEvent)
   {
   case 1:         //STANDARD
     dateNext = StandardThread.getNextRun();
     break;
   case 2:         //COMPLETE
     dateNext = CompleteThread.getNextRun();
     break;
   default:
     System.out.println(
       new String(" - unknown event ").concat(
       new String(String.valueOf(nEvent))).concat(
       new String(" - Request Rejected")));
     return false;
   }
   
   // Must add this as serializable object...
   try {
     // The Date travels as a serialized object in output parameter 0.
     rxCmd.AddObjectAsOutputParm(dateNext);
   }
   catch ( NotSerializableException e )
   {
     System.out.println("eServiceTimedTriggerServiceNode::handleGetNextRun - Date was not serializable");
   }
   
   return true;
 }
 /**
  * Extract an integer input parameter from a command.
  */
 private int getIntParam(Command cmd, int nParam)
 {
   byte[] bbBuffer = cmd.InputParm(nParam);
   int nReturn = IntelByteBuffer.ReadLONG( bbBuffer , 0 );
   return nReturn;
 }
 /**
  * Extract a string input parameter from a command.
  */
 private String getStrParam(Command cmd, int nParam)
 {
   byte[] bbBuffer = cmd.InputParm(nParam);
   int cUnicodeBytes = cmd.InputParmLength(nParam);
   // The parameter length is in bytes, and each Unicode char takes two. For example, 10 bytes
   // gives 5 chars.
   int cBytes = cUnicodeBytes / 2;
   char[] carrParam = IntelByteBuffer.ReadUnicodeArray( bbBuffer, 0,
     cBytes); 
   String strReturn = new String(carrParam);
   return strReturn;
 }
 /**
  * handleUninstall - Handles an uninstall command by stopping the threads
  *                   and removing the configuration file.
  */
 private boolean handleUninstall(Command cmd)
 {
   System.out.println("Handling uninstall command...");
   boolean ret = true;
  
   // remove the current schedule file.
   System.out.println("Removing configuration file");
   // A failed file removal does not stop the thread shutdown. It only makes the result false.
   if (!schConfig.remove())
     ret = false;
   System.out.println("Done removing configuration file");

   // stop threads...   
   try {
     if(StandardThread.isAlive())
     {
       System.out.println("Stopping standard thread");
       StandardThread.stop();
       System.out.println("Stopped standard thread");
     }
     if (CompleteThread.isAlive())
     {
       System.out.println("Stopping complete thread");
       CompleteThread.stop();
       System.out.println("Stopped complete thread");      
     }
   }
   catch ( SecurityException e )
   {
     System.out.println("eServiceTimedTriggerServiceNode::handleUninstall - failed to access threads");
     ret = false;
   }
   
   System.out.println("...Handled uninstall command " + ret);
   return ret;
 }
 /**
  * handleReconfigure - handles the reconfigure command. 
  *                     Reconfigure:
  *                     -  Suspends the timer threads
  *                     -  Reads in config.
  *                     -  Checks initilise flag...
  *                     -  Re-configures if necessary.
  *                     -  Calculates new trigger points for each thread
  *                     -  Resumes the threads.
  */
 private boolean handleReconfigure(Command rxCmd)
 {
   System.out.println("Request for node to reconfigure itself");

   try {
     // Threads are suspended only if alive, so a reload cannot race a trigger. resume() below runs
     // unconditionally.
     if(StandardThread.isAlive()) {
      StandardThread.suspend();
     }
     if(CompleteThread.isAlive()){
      CompleteThread.suspend();
     }

     // read config
     schConfig.readSetup();
            
     // Check if we need to init...
     if(schConfig.needsInitialised())
     {
       // The next-run times are recomputed while both threads are still suspended, so they resume
       // with the new trigger points.
       schConfig.reinitSchedules();
     
       // re-schedule immediately..
       StandardThread.updateTriggerPoint(StandardThread.getNextRun());
       CompleteThread.updateTriggerPoint(CompleteThread.getNextRun());
     }

     StandardThread.resume();
     CompleteThread.resume();
     return true; 
   } catch (SecurityException e) {
     System.out.println("eServiceTimedTriggerServiceNode::handleReconfugure - failed to access threads");
     return false;
   }
 }
 /**
  * loadSchedule - called by a timered trigger thread when loading a trigger point;
  *               loads the dates of the given schedule
  */
void loadSchedule(int nID)
{
  // Unknown IDs are ignored with no message.
  switch(nID)
  {
  case 1 :       // standard schedule
  System.out.println("Load Standard Schedule");
    schConfig.loadStandardScheduleDates();
    break;
  case 2 :       // complete schedule
  System.out.println("Load Complete Schedule");
    schConfig.loadCompleteScheduleDates();
    break;
  }
}
 /**
  * updateSchedule - called by a timered trigger thread when completed a trigger point;
  *               updates the dates of the given schedule
  */
void updateSchedule(int nID)
{
  switch(nID)
  {
  case 1 :       // standard schedule
    schConfig.changeStandardScheduleDates();
    break;
  case 2 :       // complete schedule
    schConfig.changeCompleteScheduleDates();
    break;
  }
}

  /**
   * getStandardThread - returns the standard schedule thread.
   */
eServiceTimedTriggerThread getStandardThread()
{
 return StandardThread;
}

 /**
  * Set once in the constructor and never replaced.
  */
 private eServiceTimedTriggerThread StandardThread = null;
 private eServiceTimedTriggerThread CompleteThread = null;

} // end of eServiceSchedulerServiceNode
