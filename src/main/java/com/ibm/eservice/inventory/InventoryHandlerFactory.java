package com.ibm.eservice.inventory;

import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/** Inventory handler factory instance
 * Basically this class creates InventoryHandler instances, which process 
 * inventory requests
 * 
 * This is a singleton; the table names are read once and cached until
 * reloadTableNames is called
 * 
 * @see EServiceFactory
 * @see InventoryHandler
 *
 */


public class InventoryHandlerFactory extends EServiceFactory implements eServiceInventoryConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/** Singleton instance */
	
	private static InventoryHandlerFactory m_Instance = null;
	
	/** the table names */
	private static String [] m_strarrTableNames = null;

    /** the default table names */
	
    private final static String [] strarrDefaultTableNames = { "TWG_DISK",
          "TWG_IDE_ADAPTER",
          "TWG_IDE_DEVICE",
          "TWG_INSTALLED_MEMORY",
          "TWG_LOGICAL_DRIVE",
          "TWG_MEM_MODULE",
          "TWG_MOTHERBOARD_ID",
          "TWG_NETWORK_ADAPTER",
          "TWG_OPERATING_SYSTEM",
          "TWG_PARTITION",
          "TWG_PCI_DEVICE",
          "TWG_PHYS_CONTAINER_GLOBAL",
          "TWG_PROCESSOR",
          "TWG_SCSI_ADAPTER",
          "TWG_SCSI_DEVICE",
          "TWG_SOFTWARE",
          "TWG_SYSTEM_BIOS",
          "TWG_SYSTEM_RESOURCE",
          "TWG_VIDEO" };
	        
	/**
	 * Creation is lazy and unsynchronized. The first call should come from a single thread, or two
	 * instances may be made.
	 */
	static InventoryHandlerFactory instance()
	{
		if (m_Instance == null)
			m_Instance = new InventoryHandlerFactory();
		return (m_Instance);
	}
	
	private InventoryHandlerFactory() {/* singleton */}
   
    /** this provides external instance handlers
    * Accepts a ManagedObject to use for retrieval and provides an 
    * instance of an handler, which will manage the data retrieval.
    */
    InventoryHandler getInventoryHandler(
        eServiceEnableManagedObject emo,
        boolean changesOnly,
        String reason) {
		// Every handler receives the same cached array, not a copy.
		return new InventoryHandler(emo, getTableNames(),changesOnly,reason);
	}

    /** Returns the cached table names, reading them from the properties
    * file (or falling back to the defaults) when not yet loaded */
    private String [] getTableNames () {

        // The cache is cleared only by reloadTableNames, so the file is read once per reload.
        if ( m_strarrTableNames != null ) 
            return m_strarrTableNames;

        System.out.println( "Reading inventory table names from properties file." );

        // Initialise array items for storing list of items of data to collect.
        Properties inventoryTableNamesProperties = new Properties();

        try
        {
            // Open stream to inventory tables list property file,
            // located as a class resource.
            String strPropertiesFileName = "ESER_INVENTORY_TABLES_LIST.properties";

            // The name has no leading '/', so it is resolved relative to this class's package.
            URL propertyFileURL = getClass().getResource( strPropertiesFileName );

            if ( propertyFileURL != null )
            {
                InputStream propertyFileInputStream =
                    propertyFileURL.openStream();

                // Load the property contents into a program property list.
                inventoryTableNamesProperties.load( propertyFileInputStream );

                // Close the property file.
                propertyFileInputStream.close();

                // Define local variables to be used in the gathering of the
                // property values from the properties file.
                int nNumberOfPropertyValues = inventoryTableNamesProperties.size();
                // The array is sized by the total property count, but the loop fills only
                // consecutive keys from "0". For example, keys 0, 1 and 3 give a size of 3, filled
                // as {v0, v1, null} and then cut to {v0, v1}. A key that is not a number also
                // leaves a trailing slot, which is cut off the same way.
                m_strarrTableNames = new String[nNumberOfPropertyValues];
                int nCurrentPropertyKey = 0;
                String strCurrentPropertyKey = "";
                String strCurrentPropertyValue = null;

                // Loop through the property values and load into the array.
                // The array will contain the full list of inventory tables
                // whose contents are required to be collected and updated to
                // the server.
                // NOTE:    The keys in the property file are of the form
                //  0 .. ? . So the contents of the property file, i.e. the
                // list of inventory table names in the file, need to be loaded
                // into the array in the order in which they are found.

                for (strCurrentPropertyKey += nCurrentPropertyKey;
                    inventoryTableNamesProperties.containsKey(strCurrentPropertyKey );
                    strCurrentPropertyKey = "" + (nCurrentPropertyKey) ) {
                        strCurrentPropertyValue =
                            inventoryTableNamesProperties.getProperty( strCurrentPropertyKey );
                        m_strarrTableNames[nCurrentPropertyKey] =
                            strCurrentPropertyValue;
                        nCurrentPropertyKey++;
                }

                if ( nCurrentPropertyKey < nNumberOfPropertyValues ) {
                    String [] strarrFilledTableNames = new String[nCurrentPropertyKey];
                    System.arraycopy( m_strarrTableNames, 0, strarrFilledTableNames, 0, nCurrentPropertyKey );
                    m_strarrTableNames = strarrFilledTableNames;
                }

            }
            else
            {
                System.out.println( "InventoryHandlerFactory::getTableNames : Can't locate properties file '" + strPropertiesFileName + "'." );
                System.out.println( "Supplying default list of inventory table names." );
                // The defaults array itself is returned and cached.
                m_strarrTableNames = strarrDefaultTableNames;
            }
        }

        catch( FileNotFoundException fileNotFoundExceptionThrown )
        {
            System.out.println( "InventoryHandlerFactory::getTableNames : FileNotFoundException Thrown" );
            fileNotFoundExceptionThrown.printStackTrace();
        }
        /* Thrown when the properties resource cannot be read. */
        catch( IOException iOExceptionThrown )
        {
            System.out.println( "InventoryHandlerFactory::getTableNames : IOExceptionThrown Thrown" );
            iOExceptionThrown.printStackTrace();
        }


         // After a read exception this is still null, because the array is allocated only after
         // load succeeds. The caller gets null and the next call reads the file again.
         return m_strarrTableNames;
    }

    /**
     * Handlers already created keep the array they were given. Only later getInventoryHandler
     * calls see the reloaded names.
     */
    static void reloadTableNames () {
        m_strarrTableNames = null;
    }
}
