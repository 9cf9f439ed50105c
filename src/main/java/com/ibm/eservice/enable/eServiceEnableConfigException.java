/*
 * Checked exception that the country configuration loader throws when its properties resource is
 * missing, unreadable or holds a bad value. Each constructor hands a trace label to TWGRas under
 * the shared LogComponent.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.log.TWGRas;

 public class eServiceEnableConfigException extends Exception
                                             implements eServiceEnableConstants {

  private static final String COPYRIGHT                        = "(C) IBM Corp. 2000";

  public eServiceEnableConfigException() {
    super();
    final String EXITTER = "eServiceEnableConfigException.eServiceEnableConfigException";
    TWGRas.entryExit(LogComponent, EXITTER);
  }

  public eServiceEnableConfigException(String str) {
    super(str);
    // The label embeds the message in quotes.
    final String EXITTER = "eServiceEnableConfigException.eServiceEnableConfigException(\'"+str+"\')";
    TWGRas.entryExit(LogComponent, EXITTER);
  }
}
