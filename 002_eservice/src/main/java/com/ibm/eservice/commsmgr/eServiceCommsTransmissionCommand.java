/*
 * Builds and reads the command that carries a transmittable object to the comms service node.
 * Input parameter 0 holds the serialized object, and parameter 1 holds a four-byte priority
 * written with IntelByteBuffer. Code 4567 matches the transmission case in the service node's
 * dispatcher, which unpacks the command with the static readers here.
 */
package com.ibm.eservice.commsmgr;

import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntelByteBuffer;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class eServiceCommsTransmissionCommand extends Command
{
  private static final String COPYRIGHT = "(C) Example Corp. 2000";

public eServiceCommsTransmissionCommand( eServiceCommsTransmittableObject tObj )
{
  // The default priority of 5 sits inside the 0 to 9 range the service node accepts.
  this( tObj, 5 );
}

public eServiceCommsTransmissionCommand( eServiceCommsTransmittableObject tObj, int priority )
{
  super( 4567L );

  try 
  {
    AddObjectAsInputParm( tObj );
    // If the object cannot be serialized, the exception skips this step and no priority parameter
    // is attached.
    byte[] priorityBytes = new byte[4];
    IntelByteBuffer.WriteLONG( priorityBytes, priority, 0 );
    AttachInputParm(priorityBytes);
  }
  catch( NotSerializableException ex )
  {
    System.out.println( "eServiceCommsSendRequest is not serializable!" );
  }
}

public eServiceCommsTransmissionCommand( Command command )
{
  super(command);
}

public static int getPriority( Command command )
{
  return IntelByteBuffer.ReadLONG( command.InputParm(1), 0 );
}
  
public static eServiceCommsTransmittableObject getTransmittableObject( Command command )
{
  // Returns null for a command with no input parameters, for an object of another class, or when
  // deserialization fails; the service node treats null as a malformed command.
  if( command.NumInputParms() < 1 )
  {
    return null;
  }
  else
  {
    eServiceCommsTransmittableObject tObj = null;
 
    try
    {
      Object obj = command.GetObjectFromInputParm(0);
      
      if( obj instanceof eServiceCommsTransmittableObject )
        tObj = (eServiceCommsTransmittableObject) obj;
      else System.out.println( "Malformed Transmission Command, incorrect class " );
    }
    catch( ClassNotFoundException ex )
    {
      System.out.println( "Malformed Transmission Command, Class not found" );
      ex.printStackTrace();
    }
    catch( ObjectStreamException ex )
    {
      System.out.println( "Malformed Transmission Command, Object Stream exception " );
      ex.printStackTrace();
    }
    return tObj;
  }
}
}
