/*
 * Callback DataManager invokes with true when changes await applying, false otherwise.
 */
package com.ibm.eservice.gui;

interface DataListener
{
             static final String COPYRIGHT = 
             "(C) IBM Corp. 2000";
   //--------------------------------------------------------------------------------

    void stateChanged(boolean changesToApply);
}
