package com.ibm.eservice.scheduler;

import java.util.Properties;

/** 
 * The PeriodType class enumerates the valid time period types available
 *  from the scheduler.
 * @ibm-private-in-use
 */
public class PeriodType {
	private static final String COPYRIGHT =
		"(C) IBM Corp. 2000";

	/* Period Type Seconds. */
	public static final int periodTypeSec  = 0;

	/* Period Type Minutes. */
	public static final int periodTypeMin  = 1;

	/* Period Type Hours. */
	public static final int periodTypeHour = 2;

	/* Period Type Days. */
	public static final int periodTypeDay  = 3;

	/* Period Type Months. */
	public static final int periodTypeMon  = 4;

	/* Period Type Seconds. */
	private static final String strPeriodTypeSec  = "SEC";

	/* Period Type Minutes. */
	private static final String strPeriodTypeMin  = "MIN";

	/* Period Type Hours. */
	private static final String strPeriodTypeHour = "HOUR";

	/* Period Type Days. */
	private static final String strPeriodTypeDay  = "DAY";

	/* Period Type Months. */
	private static final String strPeriodTypeMon  = "MON";

	/* Current time period, as number. */
	private int nValue;

	/* Current time period, as string. */
	private String strValue;


////////////////////////////////////////////////////////////////////////////
//
// Construction and initialization.
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Constuctor - initially set for seconds.
	 * @ibm-private-in-use
	 */
	public PeriodType () {
		// 0 is periodTypeSec.
		Num2Str (0);
	}

	/**
	 * Constuctor - initially set with the given value..
	 * @ibm-private-in-use
	 */
	public PeriodType (int  nNewValue) {
		// Numbers outside 0..4 are accepted and become seconds.
		Num2Str (nNewValue);
	}

	/**
	 * Constuctor - initially set with the given value..
	 * @ibm-private-in-use
	 */
	public PeriodType (String strNewValue) {
		Str2Num (strNewValue);
	}

////////////////////////////////////////////////////////////////////////////
//
// Private methods
//
////////////////////////////////////////////////////////////////////////////


	/**
	 * Sets the current value from the given numerical value.
	 * @ibm-private-in-use
	 */
	private void Num2Str (int  nNewValue) {
		// Any number outside 0..4 falls back to seconds, so nValue is always one of the five
		// constants and strValue always its matching name. For example, setPeriod(7) gives 0 and
		// "SEC".
		if (nNewValue == 0) {
			nValue  = periodTypeSec;
			strValue = strPeriodTypeSec;
		} else {
			if (nNewValue == 1) {
				nValue  = periodTypeMin;
				strValue = strPeriodTypeMin;
			} else {
				if (nNewValue == 2) {
					nValue  = periodTypeHour;
					strValue = strPeriodTypeHour;
				} else {
					if (nNewValue == 3) {
						nValue  = periodTypeDay;
						strValue = strPeriodTypeDay;
					} else {
						if (nNewValue == 4) {
							nValue  = periodTypeMon;
							strValue = strPeriodTypeMon;
						} else {
							nValue  = periodTypeSec;
							strValue = strPeriodTypeSec;
						}	
					}
				}
			}
		}


	}

	/**
	 * Sets the current value from the given string value.
	 * @ibm-private-in-use
	 */
	private void Str2Num (String strNewValue) {
		// Matching is exact and case-sensitive: "sec" or "Hour" fall back to seconds, like any
		// unknown text. A null argument throws NullPointerException at the first compareTo.
		if (strNewValue.compareTo (strPeriodTypeSec)==0) {
			strValue = strPeriodTypeSec;
			nValue = periodTypeSec;
		} else {
			if (strNewValue.compareTo (strPeriodTypeMin)==0) {
				strValue = strPeriodTypeMin;
				nValue = periodTypeMin;
			} else {
				if (strNewValue.compareTo (strPeriodTypeHour)==0) {
					strValue = strPeriodTypeHour;
					nValue = periodTypeHour;
				} else {
					if (strNewValue.compareTo (strPeriodTypeDay)==0) {
						strValue = strPeriodTypeDay;
						nValue = periodTypeDay;
					} else {
						if (strNewValue.compareTo (strPeriodTypeMon)==0) {
							strValue = strPeriodTypeMon;
							nValue = periodTypeMon;
						} else {
							nValue  = periodTypeSec;
							strValue = strPeriodTypeSec;
						}	
					}
				}
			}
		}


	}

	/**
	 * Read the periodtype for this entry from a .properties.
	 * @param prop  Properties to read the value from
	 * @param strKey  String to use with the variable name
	 * @ibm-private-in-use
	 */
	public void read (Properties prop, String strKey) {
		// getProperty returns null for a missing key, and Str2Num dereferences its argument. A
		// missing key therefore throws NullPointerException instead of defaulting to seconds.
		String strData = prop.getProperty (strKey);
		Str2Num (strData);
	}

	/**
	 * Write the periodtype for this entry to a .properties.
	 * @param prop  Properties to write the value to
	 * @param strKey  String to use with the variable name
	 * @ibm-private-in-use
	 */
	public void write (Properties prop, String strKey) {
		// The string form is stored, so read restores any of the five values written here.
		prop.put (strKey, strValue);
	}

	/**
	 * Returns the time period as numerical value.
	 * @ibm-private-in-use
	 */
	public int getPeriod ()
	{
		return nValue;
	}
	/**
	 * Returns the time period as string value.
	 * @ibm-private-in-use
	 */
	public String getPeriodAsString ()
	{
		return strValue;
	}

	/**
	 * Sets the time period from numerical value.
	 * @ibm-private-in-use
	 */
	public void setPeriod (int  nNewValue)
	{
		Num2Str (nNewValue);
	}




	/**
	 * Method to be used in testing.
	 * @ibm-private-in-use
	 */
	public static void main(String args[]) {
		PeriodType periodtype = new PeriodType ();

	}
}
