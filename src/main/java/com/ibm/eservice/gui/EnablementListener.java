/*
 * No-argument callback that DataManager.fireEnablementChanged invokes on every registered
 * listener, in the order the listeners were added.
 */
package com.ibm.eservice.gui;

//--------------------------------------------------------------------------------

interface EnablementListener
{
             static final String COPYRIGHT = 
             "(C) IBM Corp. 2000";

  //--------------------------------------------------------------------------------

    void enablementChanged();
}
