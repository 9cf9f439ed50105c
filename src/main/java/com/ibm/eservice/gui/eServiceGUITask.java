/*
 * Defines the GUI task. The boolean constructor ignores its argument and passes a properties
 * resource path to the default task, while the no-argument one only logs.
 */
package com.ibm.eservice.gui;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGTaskCreationException;

public class eServiceGUITask extends TWGDefaultTask implements GuiConstants {
	private static final String COPYRIGHT  = "(C) IBM Corp. 2000";

	public eServiceGUITask() {
		System.out.println("eServiceGUITask.eServiceGUITask");
	}

	public eServiceGUITask(boolean dummy) throws TWGTaskCreationException {
		super("/com/ibm/eservice/gui/eServiceGUITask.properties");

		System.out.println("eServiceGUITask.eServiceGUITask");
	}

	public void finalize() throws Throwable {
		System.out.println("eServiceGUITask.finalize");
		super.finalize();
	}

	
}
