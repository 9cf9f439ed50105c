package com.ibm.eservice.pinginterval;

import com.ibm.eservice.enable.SessionListener;
import com.ibm.eservice.enable.eServiceEnableManager;
import com.ibm.eservice.enable.eServiceEnableSessionManager;
import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.engine.TWGQueueBatch;
import com.tivoli.twg.engine.TWGQueueElement;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Vector;

/**  Use to set ping interval via internal commands after a session commit,
 *  based on milliseconds = minutes * 60 * 1000, or -1 when no interval
 *  is desired.
 */
public class PingIntervalSetter implements CommandConstants
{
   public static final String COPYRIGHT = "(C) IBM Corp. 2000";

	class Setter implements SessionListener
	{
		public final String COPYRIGHT = "(C) IBM Corp. 2000";

		public void onOpen(int sessionID)
		{
		}

		public void onRollback(int sessionID)
		{
		}

		public void onCommit(int sessionID)
		{
			if (debug)
			  System.out.println ("PingIntervalSetter.Setter.onCommit, session " + sessionID);

			// Only positive session ids are handled.
			if(sessionID > 0)
			 {	// Retrieve the old and new values for the moid's
					eServiceEnableManager manager = new eServiceEnableManager();
					// Session 0 is read first, then the committed session, so the manager is left
					// on sessionID.
					getSessionManager().setSession(0);
					Vector  oldMOs = manager.getAllManagedObjects(true);
					System.out.println("oldMOs="+oldMOs);
					// Null results become empty vectors so updatePingIntervals never sees null. An
					// empty old list makes every new MO with a desired ping count as new.
					if(oldMOs==null)
					{
						oldMOs = new Vector();
					}

					getSessionManager().setSession(sessionID);
					Vector newMOs = manager.getAllManagedObjects(true);
					System.out.println("newMOs="+newMOs);
					if(newMOs==null)
					{
						newMOs = new Vector();
					}
					// The sends run from MultipleMoidSetter.process, invoked by the queue, rather
					// than directly inside this callback.
					TWGQueueBatch.enqueue(new MultipleMoidSetter(oldMOs, newMOs));
				}

		}

	}


	class MultipleMoidSetter implements TWGQueueElement
	{
		private Vector oldMOs;
		private Vector newMOs;
		MultipleMoidSetter(Vector oldMOs, Vector newMOs)
		{
			this.oldMOs=oldMOs;
			this.newMOs=newMOs;
		}
		public void process(int dummy)
		{
			updatePingIntervals(oldMOs, newMOs);
		}
	}

	/** Use to send the ping command to the "eServiceInternal" server.
	 *	@param sn the ServiceNode to send the command through
	 *	@param cmd the ping command to send
	 *	@return true if the server returned success
	*/

	private boolean sendToInternalServer(ServiceNode sn, Command cmd)
	{
		boolean rc = false;
        // A null node gives false without sending anything.
        if (sn != null)
        {
        	try
				{
			 		cmd.SetDestinationAddress("eServiceInternal");
					sn.SendCommand(cmd);
					// Only 0 counts as success. 4101, any other code, or an exception all give
					// false.
					if (cmd.ReturnCode() == 0)
						 rc = true;
					else if (cmd.ReturnCode() == 4101)
					{
						System.out.println(Thread.currentThread()+"PingIntervalSetter : return code 'FAILED' from server");
					}
					else
					{
						System.out.println(Thread.currentThread()+"PingIntervalSetter Error: return code " + cmd.ReturnCode() + " from server");
					}
				}
				catch(ServiceNodeException snx)
				{
					System.out.println(Thread.currentThread()+"PingIntervalSetter Error:  ServiceNodeException while sending command to server");
				}
				catch(InterruptedException ix)
				{
					System.out.println(Thread.currentThread()+"PingIntervalSetter Error:  InterruptedException while sending command to server");
				}
		}
		return rc;
	}


   /** Initializes the object. */
	public PingIntervalSetter() throws ServiceNodeException
	{
	    // create the TWG service node
	  createServiceNode ();
		// Reached only if the service node was created; if createServiceNode throws, no listener
		// is added.
		getSessionManager().addListener(getSetter());
		if (debug)
		  System.out.println ("PingIntervalSetter.PingIntervalSetter, listening for commit");
	}

	/** getSetter
			@return the Setter object
	*/

	private Setter getSetter()
	{
		// Lazily created once, so the same Setter instance is always the registered listener.
		if(setter == null)
		{
			setter = new Setter();
		}
		return setter;
	}


   /** getSessionManager()
			@return the current session manager object
	*/

	private eServiceEnableSessionManager getSessionManager()
	{
		if(sessionManager == null)
		{
			sessionManager = new eServiceEnableSessionManager();
		}
		return sessionManager;
	}


	/** getServiceNode
			@return the current ServiceNode object
	*/

	private ServiceNode getServiceNode()
	{
      return (serviceNode);
	}


	/** createServiceNode
	  creates the ServiceNode used to send the ping commands
	*/

	private void createServiceNode() throws ServiceNodeException
	{
		serviceNode = new ServiceNode();
	}


	/** Used to get the current ping interval value for the given MO
			@param moid the id of the MO
			@return Long the value of the interval in millisecs, null on error
	*/

	private Long getPingInterval(long moid)
	{
		Long PingInterval = null;

		PingGetCommand pgc = new PingGetCommand(moid);

		// Null is returned both when the send fails and when the reply holds no Long interval.
		boolean cmdSuccess = sendToInternalServer(getServiceNode(), pgc);

		if(cmdSuccess)
		{
			PingInterval = pgc.getPingInterval();
			if(PingInterval == null)
			{
				System.out.println("PingIntervalSetter Error:  Unexpected null ping interval for moid "+moid);
			}
		}
		else
		{
				System.out.println("PingIntervalSetter Error:  Could not retrieve ping interval for moid "+moid);
		}
		return PingInterval;
	}


	/** Used to set the current ping interval value for the given MO
			@param moid the id of the MO
			@param lPing the new value of the interval in millisecs
			@return boolean pass/fail
	*/

	private boolean setPingInterval(long moid, long lPing)
	{
		boolean cmdSuccess = false;

		PingSetCommand setCmd = new PingSetCommand(moid, lPing);

		cmdSuccess = sendToInternalServer(getServiceNode(), setCmd);

		if(!cmdSuccess)
		{
			System.out.println("PingIntervalSetter Error:  Could not set ping interval for moid "+moid);
		}
		return cmdSuccess;
	}


	/** Use to get the desired ping interval value for the given MO
			@param mo the MO
			@return Long containing the value of the desired interval in minutes
				( :  may be null if there is no desired value)
	*/

	private Long getDesiredPing(eServiceEnableManagedObject mo)
	{
      ExtendedLevel lev = mo.getExtendedLevel();
      Long desiredPing = null;
      if (lev != null)
		desiredPing  = lev.getPingIntervalMinutes();


		return desiredPing;
	}


	/** Use to set the ping interval value for the given MO
			@param mo the MO
	*/

	private void setPingInterval(eServiceEnableManagedObject mo)
	{
		Long oldPing = getPingInterval(mo.getMoid());
		// When the current value cannot be read, the MO is skipped entirely and no set command is
		// sent.
		if(oldPing != null) // can be null if an error occured trying to get the value  e.g. an unexpected MO
		{
			Long desiredPing  = getDesiredPing(mo);
			long lPing;
			// No desired value becomes -1. Otherwise, for example, 5 minutes gives 5 * 60 * 1000 =
			// 300000 ms.
			if(desiredPing == null)
			{
				lPing = -1;
			}
			else
			{
				// minutes to milliseconds, in long arithmetic
				lPing = desiredPing.longValue() * 60 * 1000;
			}


			// A set command is sent only when the server's current value differs, so an already
			// matching interval causes no traffic.
			if(oldPing.longValue() != lPing)
			{
				if(setPingInterval(mo.getMoid(), lPing))
				{
					System.out.println("PingIntervalSetter moid "+mo.getMoid()+", ping from " + oldPing + " to " + lPing);
				}

			}
		}
		return;
	}



	/** Used to set the ping interval for the objects
			@param moVec the MOs to set the interval for
	*/

	private void setPingIntervals(Vector moVec)
	{
		if (debug)
		  System.out.println ("PingIntervalSetter.setPingIntervals");
		eServiceEnableManagedObject mo;
		for(Enumeration en = moVec.elements(); en.hasMoreElements();)
		{
			mo = (eServiceEnableManagedObject)en.nextElement();
				if (debug)
				  System.out.println ("PingIntervalSetter.setPingInterval " + mo);
				setPingInterval(mo);
		}
	}


	/** updatePingIntervals
				updates (if necessary) the ping interval for the MOs on the server
			@param oldMOs the MOs before the commit
		@param newMOs the MOs after the commit
	*/
	private void updatePingIntervals (Vector oldMOs, Vector newMOs)
	{
		if (debug)
		  System.out.println ("PingIntervalSetter.updatePingIntervals");
		// need to crossmatch with the old relations to detect if this is a new MO
		Vector setVec = new Vector();
		eServiceEnableManagedObject oldMo;
		eServiceEnableManagedObject newMo;
		for(Enumeration newen=newMOs.elements(); newen.hasMoreElements();)
		{
			newMo = (eServiceEnableManagedObject)newen.nextElement();
			oldMo = null;
			// Matching is by moid, and the first match in oldMOs wins because the loop stops once
			// oldMo is set.
			for (int i = 0;  i < oldMOs.size()  &&  oldMo == null;  i++)
			{
				eServiceEnableManagedObject mo;
				mo = (eServiceEnableManagedObject) oldMOs.elementAt (i);
				if (mo.getMoid() == newMo.getMoid())
				  oldMo = mo;
			}

			boolean bDirty = false;
			if(oldMo == null) // didn't exist
			{
				// A new MO without a desired ping is left alone.
				if(getDesiredPing(newMo) != null)
					bDirty = true;
			}
			else // cross match the values if necessary
			{
				Long oldPing = getDesiredPing(oldMo);
				Long newPing = getDesiredPing(newMo);
				// Null after a non-null value marks the MO dirty, so it is later set to -1. Null
				// before and after is not dirty.
				if(newPing == null) // used as a reset by the user
				{
					if(oldPing != null)
					{			 // had a value before
				  		bDirty = true;
				  	}
				}
				else // could be a change or a no change maybe
				{
					// Long.equals compares values, and a null oldPing makes it false, so going
					// from no value to a value marks the MO dirty.
					if(!newPing.equals(oldPing))
						bDirty = true;
				}
			}
			if(bDirty)
			{
				setVec.addElement(newMo);
			}

			if (debug)
			  {
				System.out.println ("PingIntervalSetter.updatePingIntervals moid = " + newMo.getMoid());
				System.out.println ("                                       bDirty " + bDirty);
				System.out.println ("                                       newMo  " + newMo);
				System.out.println ("                                       oldMo  " + oldMo);
			  }
		}
		// Only dirty MOs are sent on, and each is still checked against its current server value
		// before any set command.
		setPingIntervals(setVec);
	}



   // instance variables
   private Setter setter;
   private eServiceEnableSessionManager sessionManager;
	public boolean debug = true;
	private ServiceNode serviceNode;

}
