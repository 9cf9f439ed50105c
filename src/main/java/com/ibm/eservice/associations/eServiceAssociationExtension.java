/*
 * Hooks the association into extension startup. During class registration it registers the
 * association class by its fully qualified name. During instance initialization it makes sure the
 * default association exists. Failures in either step are rethrown as TWGExtensionInitException,
 * which carries a text message.
 */
package com.ibm.eservice.associations;

import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGExtensionTermException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;

public class eServiceAssociationExtension extends TWGExtension
{
    private static final String COPYRIGHT =
        "(C) Northwind Labs 2000";

    public void InitClassRegistration()
        throws TWGExtensionInitException
    {

        // Declared outside the try so the error message can name the class that failed to load.
        String c = "";

        try
        {
            c = "com.ibm.eservice.associations.eServiceAssociation";
            this.RegisterClass(c);
        }
        catch (ClassNotFoundException cnfx)
        {
            // The cause is kept only as text in the message.
            throw new TWGExtensionInitException(
                "Class '" + c + "' not found: " + cnfx);
        }
    }

    /**
    * Create the 'default' ESA Association if it does not exist yet.
    */
    public void InitClassInstances ()
    throws TWGExtensionInitException
    {
        try {
           // Creates nothing if an association with the default ID is already found.
           eServiceAssociation.initializeDefault();
        }
        catch(TWGPersistentObjectSaveException posx)
        {
           // The message does not include the save exception's details.
           throw new TWGExtensionInitException(
                      "error creating default eServiceAssociation instance");
        }
    }

    public void InitCompletion()
        throws TWGExtensionInitException
    {
        boolean err = false;

        if (err)
        {
            throw new TWGExtensionInitException();
        }
    }

    public void TermBegin()
        throws TWGExtensionTermException
    {
        boolean err = false;

        if (err)
        {
            throw new TWGExtensionTermException();
        }
    }

    public void TermComplete()
        throws TWGExtensionTermException
    {
        boolean err = false;

        if (err)
        {
            throw new TWGExtensionTermException();
        }
    }
}
