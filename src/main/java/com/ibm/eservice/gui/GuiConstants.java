package com.ibm.eservice.gui;

/**
  * Interface containing constants used in this task's components.
  *
  */

public interface GuiConstants {

	static final String COPYRIGHT = "(C) Example Vendor 2000";

	// The component of the log (including tracing) which
	// originates messages from this task
	public final int LogComponent = 0x01000000;

	// Task constants

	// The task identifier for this task
	public final String TASK_ID_GUI		= "eService|GUI";

	// The task class name for the task class in this task
	public final String TASK_CLASS_NAME = "com.ibm.eservice.gui.eServiceGUITask";

	// The name of the properties file for the task
	public final String TASK_PROPERTIES_FILE_NAME = "/com/ibm/eservice/gui/eServiceGUITask.properties";

	// Subtask constants

	// The subtask identifier for the untargeted subtask in this task
	public static final String SUBTASK_ID_UNTARGETED = "untargeted";

	// The subtask identifier for the targeted subtask in this task
	public static final String SUBTASK_ID_TARGETED = "targeted";

	// Task-specific constants

	public static final String APPLY_BUTTON	= "Apply";
	public static final String NEXT_INV_TRANSMISSION_DUE	= "NextInvTransmissionField";
	public static final String NEXT_PM_TRANSMISSION_DUE	= "NextPMTransmissionField";	
	public static final String TASK_FRAME			= "eServiceFrame";	
	public static final String PMR_ENABLE_CHECKBOX	= "PMREnableCheckBox";
	
	public static final String BUTTON_OK		= "OK";
	public static final String BUTTON_CANCEL	= "CANCEL";
	public static final String SMALL_ICON_FILENAME = "eServiceS.gif";
	public static final String LARGE_ICON_FILENAME = "eServiceL.gif";
	
	public static final String HELPID_MAINCONSOLE = "eService.MainConsole";
	public static final String HELPID_INVENTORYPANEL = "eService.InventoryPanel";
	public static final String HELPID_PMRPANEL = "eService.PMRPanel";
	public static final String HELPID_CONLOCPANEL = "eService.ConLocPanel";
	public static final String HELPID_DIALERPANEL = "eService.DialerPanel";
	public static final String HELPID_SCHEDULERPANEL = "eService.SchedulerPanel";
	public static final String HELPID_PERFMANPANEL = "eService.PerfManPanel";
	public static final String HELPID_EXTSERVPANEL = "eService.ExtServPanel";
	
	/**
	  * These property names are used to hold configuration properties
	  */
	public final String CONFIG_DIALER_INITIALISED = "DialerInitialised";
	public final String CONFIG_CONTACT_PRESENT = "ContactPresent";
	public final String CONFIG_LOCATION_PRESENT = "LocationPresent";

}
