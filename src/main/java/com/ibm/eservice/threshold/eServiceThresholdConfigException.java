/*
 * Signals a failure to read or update threshold configuration; each constructor records an
 * entry/exit trace through TWGRas.
 */
package com.ibm.eservice.threshold;

import com.tivoli.twg.log.TWGRas;

/**
 * This exception is the class for getting/updating information from a configuration files.
 * <p>
  *
  */
public class eServiceThresholdConfigException extends Exception
  implements eServiceThresholdConstants  {

    private static final String COPYRIGHT
        = "(C) IBM Corp. 2000";

    public eServiceThresholdConfigException() {
      super();
      TWGRas.entryExit(16777216,
          "eServiceThresholdConfigException.eServiceThresholdConfigException");
    }

    public eServiceThresholdConfigException(String msg) {
      super(msg);
      // Runs after super(msg), so the traced text quotes the same message that getMessage returns.
      TWGRas.entryExit(16777216,
          "eServiceThresholdConfigException.eServiceThresholdConfigException"+
          "("+"'"+msg+"')");
    }

}
