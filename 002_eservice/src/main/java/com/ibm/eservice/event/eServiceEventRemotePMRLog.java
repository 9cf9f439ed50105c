package com.ibm.eservice.event;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;
import com.tivoli.twg.libs.LongValueSet;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/**
 * Class with functionality for maintaining the
 * server PMR Log in file eServiceEventPMRLog
 * from the client using Command calls to the server.
 */
public class eServiceEventRemotePMRLog implements eServiceEventConstants {
	private static final String COPYRIGHT	= "(C) Example Systems 2000";

	/** service node used to send commands to the server */
	private static ServiceNode serviceNode;

	/**
	 * set the service node for local sessions, use of the default
	 * service node for this process
	 */
	public static void setServiceNode( ServiceNode sn ) {
		serviceNode = sn;
	}


	/**
     * Returns the ServiceNode this event pmr log is using. 
     * If not already created it will create it
     * @exception ServiceNodeException	failure in creating the {@link com.tivoli.twg.libs.ServiceNode ServiceNode}.
     */
	public static ServiceNode getServiceNode() throws ServiceNodeException {
		if (serviceNode == null) 
			serviceNode = new ServiceNode();

		return serviceNode;
	}

	/**
	 * Retrieve the latest eServiceEventPMR associated with the moid 
	 * Exception cases and failed creation of an eServiceEventPMR return null
     * @exception	java.lang.InterruptedException	if the eServiceNode.SendCommand thread fails
	 * @exception	ServiceNodeException if there is an error setting up the ServiceNode on
	 * that is being used in methods for a local session 
	 */
	public static eServiceEventPMR getLatest( long moid )
									throws java.lang.InterruptedException, ServiceNodeException {

		eServiceEventPMR epmr = null;	// return object


		if( getServiceNode() != null ) {

			Command cmd = new Command( 3980L );
			byte[] data = new byte[4];	// array table data
	
			// make the input parameter
			IntelByteBuffer.WriteULONG( data, moid, 0 );
			cmd.AttachInputParm( data );


			// reset cmd information
			cmd.SetDestinationAddress( "eServiceEventServer" );

			if( getServiceNode().SendCommand( cmd ) && cmd.ReturnCode() == 0 ) {
				if( cmd.NumOutputParms() >= 1 ) {	// PMR retrieved
					try {
						Object obj = cmd.GetObjectFromOutputParm( 0 );

						if (obj instanceof eServiceEventPMR)
							epmr = ( eServiceEventPMR ) obj;
					}
					catch( ClassNotFoundException ex ) {
						ex.printStackTrace();
					} catch( ObjectStreamException ex ) {
						ex.printStackTrace();
					}

				}
			}

		}

        return epmr;
	}


	/**
	 * Retrieve the store keys for log entries from the server
     * @exception	java.lang.InterruptedException	if the eServiceNode.SendCommand thread fails
	 * @exception	ServiceNodeException if there is an error setting up the ServiceNode on
	 * that is being used in methods for a local session 
	 */
	public static LongValueSet getAllKeys()
						throws java.lang.InterruptedException, ServiceNodeException {
		LongValueSet lvs = null;


		if( getServiceNode() != null ) {

			Command cmd = new Command( 3981L );

			// reset cmd information
			cmd.SetDestinationAddress( "eServiceEventServer" );

			if( getServiceNode().SendCommand( cmd ) && cmd.ReturnCode() == 0 ) {
				if( cmd.NumOutputParms() >= 1 ) {	// keys retrieved
					try {
						Object obj = cmd.GetObjectFromOutputParm( 0 );

						if (obj instanceof LongValueSet)
							lvs = ( LongValueSet ) obj;

					} catch( ClassNotFoundException ex ) {
						ex.printStackTrace();
					} catch( ObjectStreamException ex ) {
						ex.printStackTrace();
					}

				}
			}

		}

		return lvs;
	}


	/**
	 * Retrieve the PMR stored in the log associated with storeKey.
     * @exception	java.lang.InterruptedException	if the eServiceNode.SendCommand thread fails
	 * @exception	ServiceNodeException if there is an error setting up the ServiceNode on
	 * that is being used in methods for a local session 
	 */
	public static eServiceEventPMR getPMR( long storeKey )
						throws java.lang.InterruptedException, ServiceNodeException {
		eServiceEventPMR epmr = null;


		if( getServiceNode() != null ) {

			Command cmd = new Command( 3982L );

			// reset cmd information
			cmd.SetDestinationAddress( "eServiceEventServer" );

			byte[] data = new byte[4];	// for store key

			// transmit the id first
			IntelByteBuffer.WriteULONG( data, storeKey, 0 );
			cmd.AttachInputParm( data );

			if( getServiceNode().SendCommand( cmd ) && cmd.ReturnCode() == 0 ) {
				if( cmd.NumOutputParms() >= 1 ) {	// PMR retrieved
					try {
						Object obj = cmd.GetObjectFromOutputParm( 0 );

						if (obj instanceof eServiceEventPMR)
							epmr = ( eServiceEventPMR ) obj;

					} catch( ClassNotFoundException ex ) {
						ex.printStackTrace();
					} catch( ObjectStreamException ex ) {
						ex.printStackTrace();
					}

				}
			}

		}

	return epmr;
	}


  /**
   * Interpret commands for the eServiceEventPMRLog
   * @param command The command to process
   */
  protected static void processCommand( Command command ) {

		command.SetReturnCode( 4101L );

		switch((int) command.CommandCode()) {

	/* ........................................................................
	 * get latest PMR of a managed object
	 */
			case 3980:

				// Return address is automatically set based on incoming
				// command.  But must set return code from this method.
				if( command.NumInputParms() >= 1 ) { // have mo placed in ip parm 0
					long moid = IntelByteBuffer.ReadULONG( command.InputParm(0), 0 );
	
					// check values and keys after retrieving record
					if( moid > 0 ) {
						// retrieve PMR
						eServiceEventPMR epmr = eServiceEventPMRLatest.get( moid );
			
						if( epmr != null ) {	// have a copy of the PMR

							// return the PMR unless any problem
							try {
								command.AddObjectAsOutputParm( epmr );	// the pmr
								command.SetReturnCode( 0L );
			
							} catch( NotSerializableException ex ) {
								ex.printStackTrace();                   // last resort
							}
						}
					}
				}
			break;

			

	/* ........................................................................
	 * get all log keys
	 */
			case 3981: {

				// Return address is automatically set based on incoming
				// command.  But must set return code from this method.
				LongValueSet lvs = null;

				lvs = eServiceEventPMRLog.getAllKeys(); // the static object

				if( lvs != null ) {
					try {
						command.AddObjectAsOutputParm( lvs );	// the array of keys
						command.SetReturnCode( 0L );

					} catch( NotSerializableException ex ) {
						ex.printStackTrace();                   // last resort
					}
				}
			
			}	// scope of lvs
			break;


	/* ........................................................................
	 * get a logged PMR by store key
	 */
			case 3982:
				// Return address is automatically set based on incoming
				// command.  But must set return code from this method.
				if( command.NumInputParms() >= 1 ) { // have storeKey placed in ip parm 0
					long storeKey = IntelByteBuffer.ReadULONG( command.InputParm(0), 0 );


					// check value for key
					if( storeKey > 0) {
						// retrieve PMR
						eServiceEventPMR epmr = eServiceEventPMRLog.getPMR( storeKey );
			
						if( epmr != null ) {	// have a copy of the PMR

							// return the PMR unless any problem
							try {
								command.AddObjectAsOutputParm( epmr );	// the pmr
								command.SetReturnCode( 0L );
			
							} catch( NotSerializableException ex ) {
								ex.printStackTrace();                   // last resort
							}
						}
					}
				}

			break;


	/* ........................................................................
	 * none of above 
	 */
			default:
			break;
	
	
		} // end switch

	} // end processCommand

	}
