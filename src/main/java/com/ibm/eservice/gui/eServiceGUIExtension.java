/*
 * Provides extension hooks that register the GUI task class by name and, when no task with ID
 * "eService|GUI" exists yet, create and persist one.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.base.eServiceBaseExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGTask;

public class eServiceGUIExtension extends eServiceBaseExtension implements GuiConstants {
	private static final String COPYRIGHT  = "(C) IBM Corp. 2000";

	public void InitClassInstances()
		throws TWGExtensionInitException {

		// Superclass initialisation runs before this extension's own work, here and in
		// InitClassRegistration.
		super.InitClassInstances();
		System.out.println("eServiceGUIExtension.InitClassInstances");

		if (!TWGTask.isTaskID("eService|GUI")) {
			try {
				eServiceGUITask	GUITask = new eServiceGUITask(true);
				((TWGPersistentObject)GUITask).save();
			}
			catch (Exception e) {
				System.out.println("Error " + e);
				// A failure while building or saving the task stops initialisation with this
				// exception, and its cause is only printed to standard output.
				throw new TWGExtensionInitException("unable to save eService GUI task");
			}
		}

	}

	public void InitClassRegistration()
		throws TWGExtensionInitException {

		super.InitClassRegistration();

		System.out.println("eServiceGUIExtension.InitClassRegistration");

		SafeRegisterClass("com.ibm.eservice.gui.eServiceGUITask");

		System.out.println("eServiceGUIExtension.InitClassRegistration");
	}
}
