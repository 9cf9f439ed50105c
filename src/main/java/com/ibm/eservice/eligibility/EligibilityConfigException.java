/*
 * Checked exception for configuration loading failures; each constructor logs an entry/exit trace
 * through TWGRas under LogComponent, with the message when one is given.
 */
package com.ibm.eservice.eligibility;

import com.tivoli.twg.log.TWGRas;

public class EligibilityConfigException extends Exception implements EligibilityConstants{
	private final static String COPYRIGHT = "(C) Example Corp. 2000";

	public EligibilityConfigException(){
		super();
		TWGRas.entryExit(LogComponent, "EligibilityConfigException.EligibilityConfigException");
	}
	public EligibilityConfigException(String s){
		super(s);
		TWGRas.entryExit(LogComponent, "EligibilityConfigException.EligibilityConfigException('"+s+"')");
	}
}
