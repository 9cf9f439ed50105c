package com.ibm.eservice.base;

import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGExtensionTermException;
import com.tivoli.twg.log.TWGRas;

/*
 * Class which specializes an extension to include the capability to
 * 'safely' register classes.
 */

public class eServiceBaseExtension extends TWGExtension
    implements eServiceBaseConstants
{
    private static final String COPYRIGHT =
	"(C) IBM Corp. 2000";

    /*
     * This is the 'safe' register method that is public so other classes can
     * use it
     */

    public void SafeRegisterClass(String className)
	throws TWGExtensionInitException
    {

	// A missing class becomes an init failure carrying the class name, which stops the extension's
	// initialization.
	try {
	    RegisterClass(className);
	    TWGRas.debug(16777216, "Registered " + className);
	}
	catch (ClassNotFoundException e) {
	    // The original exception appears only in this debug trace; the thrown exception does not
	    // carry it.
	    TWGRas.debug(16777216, "Registering " + className +
			 ", exception!", e);
	    throw new TWGExtensionInitException("unable to register class \"" +
						className + "\"");
	}
    }

    /*
     * Override InitClassRegistration; only traces the call.
     */

    public void InitClassRegistration() throws TWGExtensionInitException
    {
	// Only traces the call; no classes are registered here.
	TWGRas.entryExit(16777216,
			 "eServiceBaseExtension.InitClassRegistration");
    }

    /*
     * Override InitClassInstances; only traces the call.
     */

    public void InitClassInstances() throws TWGExtensionInitException
    {
	TWGRas.entryExit(16777216,
			 "eServiceBaseExtension.InitClassInstances");
    }

    /*
     * Override InitCompletion; nothing to do.
     */

    public void InitCompletion() throws TWGExtensionInitException
    {
    }

    /*
     * Override TermBegin; nothing to do.
     */

    public void TermBegin() throws TWGExtensionTermException
    {
    }

    /*
     * Override TermComplete; nothing to do.
     */

    public void TermComplete() throws TWGExtensionTermException
    {
    }

}
