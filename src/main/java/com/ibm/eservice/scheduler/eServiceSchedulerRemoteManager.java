package com.ibm.eservice.scheduler;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;

/** 
 * This class provides access to testing and retrieving schedule details. It is used by the GUI 
 * to communicate with the eServiceScheduler service node.
 */
public class eServiceSchedulerRemoteManager
    implements eServiceSchedulerConstants, CommandConstants
{

	static private final String COPYRIGHT =
		"(C) Example Corp. 2000";

	static private ServiceNode serviceNode;

	private static final boolean DEBUG = true;

	/**
	 * Request the time at which the next Standard inventory update will take place.
	 * @param jobId The job to get the time for.  The valid STANDARD_THREAD_ID and COMPLETE_THREAD_ID are
	 * defined in eServiceSchedulerConstants.java
	 * @return A date representing when the next standard inventory update will take place.
	 */
	static public eServiceSchedulerTime getNextUpdate(int jobId)
	{
		return getNextUpdate(getServiceNode(), jobId);
	}

	/**
	 * Get the time for the next Standard inventory update
	 * @param sn The ServiceNode associated with the command.
	 * @param jobId The job to get the time for.  The valid STANDARD_THREAD_ID and COMPLETE_THREAD_ID are
	 * defined in eServiceSchedulerConstants.java
	 */
	static public eServiceSchedulerTime getNextUpdate(ServiceNode sn, int jobId)
	{
		System.out.println(Thread.currentThread() + "eServiceSchedulerRemoteManager.getNextUpdate");
		eServiceSchedulerTime next = new eServiceSchedulerTime();
		eServiceSchedulerNextUpdateCommand cmd = new eServiceSchedulerNextUpdateCommand(jobId);
		if(cmd == null)
			return null;
		
		if (sendToServer(sn, cmd))
		{
			next    = eServiceSchedulerNextUpdateCommand.getDate(cmd);
		}
		else                                                           
		{                        
			next = null;
		}
		System.out.println(Thread.currentThread() + 
			"eServiceSchedulerRemoteManager.getNextUpdate returning " + next);
		return next;
	}

	/**
	 * Set the day and time at which the next Standard inventory update will take place.
	 * @param nDay The day (domain 1..7) on which the update is to take place
	 * @param strTime The time (24 hour format) at which the update is to take place
	 * @return A date representing when the next standard inventory update will take place.
	 */
	static public eServiceSchedulerTime setNextUpdate(int nDay, String strTime)
	{
		return setNextUpdate(getServiceNode(), nDay, strTime);
	}

	/**
	 * Set the time at which the next Standard inventory update will take place.
	 * @param sn The ServiceNode associated with the command
	 * @param nDay The day (domain 1..7) on which the update is to take place
	 * @param strTime The time (24 hour format) at which the update is to take place
	 * @return A date representing when the next standard inventory update will take place.
	 */
	static public eServiceSchedulerTime setNextUpdate(ServiceNode sn, int nDay, String strTime)
	{
		System.out.println(Thread.currentThread() + "eServiceSchedulerRemoteManager.setNextUpdate");
        eServiceSchedulerSetNextUpdateCommand cmd = new eServiceSchedulerSetNextUpdateCommand(nDay, strTime);
        if(cmd == null)
                return null;

		eServiceSchedulerTime newTime = new eServiceSchedulerTime();
        	if (sendToServer(sn, cmd))
		{      
            		newTime    = eServiceSchedulerSetNextUpdateCommand.getDate(cmd);
		}     
        	else  
		{                     
	                newTime = null;
		}     
		System.out.println(Thread.currentThread() + 
			"eServiceSchedulerRemoteManager.getNextUpdate returning " + newTime);
		return newTime;

	}

	/**
	 * This method is used for testing purposes.
	 * The intent is to make a remote call to the service node to 
	 * perform the request.
	 * Return a string containing the result
	 */
	static public String doTest()
	{	
		return doTest(getServiceNode());
	}

	/**
	 * This method is used for testing purposes.
	 * The intent is to make a remote call to the service node to 
	 * perform the request.
	 * @param sn The service node associated with the command.  
	 * @return A string containing the result
	 */
	static public String doTest(ServiceNode sn)
	{	
		System.out.println(Thread.currentThread() +
              "eServiceSchedulerRemoteManager.doTest");
		
		String strResult = new String();

		if(strResult == null)
			return null;

		eServiceSchedulerTestCommand cmd = new eServiceSchedulerTestCommand(strResult);
		if(cmd == null)
			return null;

        if (sendToServer(sn, cmd))
		{      
            strResult = eServiceSchedulerTestCommand.getData(cmd);
		}     
        else  
		{                     
            strResult = null;
		}     
		System.out.println(Thread.currentThread() + 
			"eServiceSchedulerRemoteManager.doTest returning [" + strResult + "]");
		return strResult;
	}

	/** Sets the ServiceNode to send the command */
	static public void setServiceNode(ServiceNode sn)
	{                    
		serviceNode = sn;
	}

	/** Returns the ServiceNode to send the command */
	static public synchronized ServiceNode getServiceNode()
	{                    
   		if (serviceNode == null)
   		{
      		try 
      		{ 
         		serviceNode = new ServiceNode();
      		}
      		catch (ServiceNodeException ex)
      		{
         		System.out.println(Thread.currentThread() +	
					"eServiceSchedulerRemoteManager, could not create a service node.");    
      		}  
   		}              
   		return serviceNode;
	}

	/**
	 * Sends <I>Command</I> to server.  If the command fails
	 * then return false, otherwise return true
	 */
	static public boolean sendToServer(ServiceNode sn, Command cmd)
	{
		boolean rc = false;
		if (sn!=null) 
		{
      		try 
      		{
				cmd.SetDestinationAddress("eServiceExternal");
				sn.SendCommand(cmd);

           	if(cmd.ReturnCode()==0) 
				{
               rc=true;
				} 
           	else if (cmd.ReturnCode() == 4101) 
           	{
               System.out.println(Thread.currentThread() +
						"eServiceSchedulerRemoteManager : return code 'FAILED' from server"); 
           	}      
				else
				{
               	System.out.println(Thread.currentThread() +	
						"eServiceSchedulerRemoteManager Error: return code " + 
                  	cmd.ReturnCode() + " from server");
				}	
         }
         catch(BadServiceNodeImplException snix)
         {
            System.out.println(Thread.currentThread() + 
					"eServiceSchedulerRemoteManager Error:  " + 
					"BadServiceNodeImplException while sending command to server");
         }
         catch(ServiceNodeClosedException sncx)
         {
            System.out.println(Thread.currentThread() + 
					"eServiceSchedulerRemoteManager Error:  " + 
					"ServiceNodeClosedException while sending command to server");
         }
         catch(ServiceNodeException snx)
         {
            System.out.println(Thread.currentThread() + 
					"eServiceSchedulerRemoteManager Error:  " + 
					"ServiceNodeException while sending command to server");
         }
         catch(InterruptedException ix)
         {
            Thread.currentThread().interrupt();
            System.out.println(Thread.currentThread() + 
					"eServiceSchedulerRemoteManager Error:  " + 
					"InterruptedException while sending command to server");
         }
      }
      return rc;
	}
}
