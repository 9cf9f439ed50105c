/*
 * Shared constants for the GUI package: task and subtask identifiers, the task class and
 * properties resource names, component names, icon file names, help ids and configuration keys.
 * Interface fields are implicitly public, static and final, so a class that implements this
 * interface, as DataManager does, reads them unqualified.
 */
package com.ibm.eservice.gui;

//--------------------------------------------------------------
//
// Constants for GUI here.
//
//--------------------------------------------------------------

public interface GuiConstants
{
              static final String COPYRIGHT =
              "(C) IBM Corp. 2000";

    static final int LogComponent = 0x01000000;


    static final String TASK_ID_GUI = "eService|GUI";
    static final String TASK_CLASS_NAME = "com.ibm.eservice.gui.eServiceGUITask";
    static final String TASK_PROPERTIES_FILE_NAME = "/com/ibm/eservice/gui/eServiceGUITask.properties";

    static final String SUBTASK_ID_UNTARGETED = "untargeted";
    static final String SUBTASK_ID_TARGETED = "targeted";

    /**
     * DataManager.setChanged passes this name to the component manager, enabling the component
     * when the changed flag turns true and disabling it when the flag turns false.
     */
    static final String APPLY_BUTTON = "Apply";

    static final String NEXT_INV_TRANSMISSION_DUE = "NextInvTransmissionField";
    static final String NEXT_PM_TRANSMISSION_DUE = "NextPMTransmissionField";

    static final String TASK_FRAME = "eServiceFrame";

    static final String PMR_ENABLE_CHECKBOX = "PMREnableCheckBox";

    static final String BUTTON_OK = "OK";
    static final String BUTTON_CANCEL = "CANCEL";

  // Icon filenames.
    static final String SMALL_ICON_FILENAME = "eServiceS.gif";
    static final String LARGE_ICON_FILENAME = "eServiceL.gif";

  // HelpId constants - prefixed with 'eService.'

    static final String HELPID_MAINCONSOLE      = "eService.MainConsole";
    static final String HELPID_INVENTORYPANEL   = "eService.InventoryPanel";
    static final String HELPID_PMRPANEL         = "eService.PMRPanel";
    static final String HELPID_CONLOCPANEL      = "eService.ConLocPanel";
    static final String HELPID_DIALERPANEL      = "eService.DialerPanel";
    static final String HELPID_SCHEDULERPANEL   = "eService.SchedulerPanel";
    static final String HELPID_PERFMANPANEL     = "eService.PerfManPanel";

  // Configuration constants
    static final String CONFIG_DIALER_INITIALISED = "DialerInitialised";
    static final String CONFIG_CONTACT_PRESENT = "ContactPresent";
    static final String CONFIG_LOCATION_PRESENT = "LocationPresent";

}
