/*
 * Builds a Command with code 20483, addressed to "eServiceInventoryServer", whose first input
 * parameter is a managed-object id as a Long. The static getMoid and setInventoryData work on any
 * Command: one reads that id and the other attaches an InventoryData as an output parameter.
 * getInventoryData reads that object back from this command's first output parameter.
 */
package com.ibm.eservice.inventory;

import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;

/** Inventory services Command class
 * requests the latest inventory data for a managed object
 * 
 */
class InventoryLatestCommand
	extends Command
	implements eServiceInventoryConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";

	InventoryLatestCommand(long moid) {

		super(20483L);
		SetDestinationAddress("eServiceInventoryServer");

		try {
			// The id is boxed as a Long so that getMoid's instanceof Long test matches. If
			// serialization fails, the exception is only printed and the command carries no input
			// parameter.
			AddObjectAsInputParm(new Long(moid));
		}
		catch (NotSerializableException nsx) {
			nsx.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when there is no input parameter, when it is not a Long, or when it cannot be
	 * read, so a real id of 0 cannot be told apart from these cases.
	 */
	static long getMoid(Command command) {
	    if (command.NumInputParms() >= 1) 
	    {
	        try {
	        	Object obj = command.GetObjectFromInputParm(0);
	        	if (obj instanceof Long) {
	        		Long moid = (Long)obj;
	        		return moid.longValue();
	        	}
	        }
	        catch (ClassNotFoundException x) {
	            x.printStackTrace();
	        }
	        catch (ObjectStreamException x) {
	            x.printStackTrace();
	        }
	    }
	    return 0L;
	}

	/**
	 * Returns null when there is no output parameter, when it is not an InventoryData, or when it
	 * cannot be deserialized.
	 */
	InventoryData getInventoryData() {
		Object inventoryData = null;
		if (NumOutputParms() < 1) {
			return null;
		}
		try {
			inventoryData = GetObjectFromOutputParm(0);
			if (inventoryData instanceof InventoryData) {
				return (InventoryData) inventoryData;
			} else {
				System.out.println("Malformed getInventoryLatest Command, incorrect class " );
			}
		}
		catch (ClassNotFoundException x) {
			System.out.println("Malformed getInventoryLatest Command, Class not found");
			x.printStackTrace();
		}
		catch (ObjectStreamException x) {
			System.out.println("Malformed getInventoryLatest Command, Object Stream exception " );
			x.printStackTrace();
		}
		return null;
	}
	
    /**
     * Returns false for null data or a serialization failure; true means the object was added as
     * an output parameter.
     */
    static boolean setInventoryData(Command command, InventoryData data) {
        // check output parm
        if ( data != null  ) {
            try {
                    command.AddObjectAsOutputParm(data);
                    return true;
            }
            catch (NotSerializableException nsx) {
                nsx.printStackTrace();
            }
        }
        return false;
    }
}
