/*
 * Builds and unpacks the command that asks the inventory server node for the latest transmitted
 * inventory of one managed object. The client builds it with the object's id as input parameter 0.
 * The server handler reads that id with getMoid and stores the result as output parameter 0 with
 * setInventoryData. The client then reads the result back with getInventoryData.
 */
package com.ibm.eservice.inventory;

import com.ibm.eservice.server.CommandConstants;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

class InventoryLatestCommand extends Command
  implements eServiceInventoryConstants, CommandConstants
{
  private static final String COPYRIGHT = "(C) IBM Corp. 2000";

  InventoryLatestCommand(long moid)
  {
    // Code 3204 is the one eServiceInventoryHandler routes to its latest-transmission handler.
    super(3204L);
    SetDestinationAddress(SERVICE_NODE_SERVER);
    try
    {
      AddObjectAsInputParm(new Long(moid)); } catch (NotSerializableException ex) {
      ex.printStackTrace();
    }
  }

  static long getMoid(Command cmd)
  {
    if (cmd.NumInputParms() >= 1)
    {
      try
      {
        Object obj = cmd.GetObjectFromInputParm(0);

        if ((obj instanceof Long)) {
          return ((Long)obj).longValue();
        }
      }
      catch (ClassNotFoundException ex) {
        ex.printStackTrace();
      }
      catch (ObjectStreamException ex) {
        ex.printStackTrace();
      }
    }
    // 0 stands for a missing, unreadable or non-Long id; the handler only looks up ids greater
    // than 0.
    return 0L;
  }

  InventoryData getInventoryData()
  {
    if (NumOutputParms() < 1) {
      return null;
    }
    try
    {
      Object obj = GetObjectFromOutputParm(0);

      if ((obj instanceof InventoryData))
        return (InventoryData)obj;
      System.out.println("Malformed getInventoryLatest Command, incorrect class ");
    }
    catch (ClassNotFoundException ex)
    {
      System.out.println("Malformed getInventoryLatest Command, Class not found");

      ex.printStackTrace();
    } catch (ObjectStreamException ex) {
      System.out.println("Malformed getInventoryLatest Command, Object Stream exception ");

      ex.printStackTrace();
    }
    return null;
  }

  static boolean setInventoryData(Command cmd, InventoryData inventoryData)
  {
    if (inventoryData != null)
    {
      try
      {
        cmd.AddObjectAsOutputParm(inventoryData);
        return true;
      }
      catch (NotSerializableException ex) {
        ex.printStackTrace();
      }
    }
    // False for null data or a serialization error, which leaves the handler's command unhandled.
    return false;
  }
}
