/*
 * Holds a schedule period unit as a pair of integer code and text name, which Num2Str and Str2Num
 * always set together so the two agree. Instances are built from either form, read from or written
 * to a Properties entry, and fall back to seconds for any value outside the five known units.
 */
package com.ibm.eservice.scheduler;

import java.util.Properties;

class PeriodType{

private static final String COPYRIGHT = "(C) Example Corp. 2000";

static final int periodTypeSec = 0; // enumerated type
static final int periodTypeMin = 1; //
static final int periodTypeHour = 2; //
static final int periodTypeDay = 3; //
static final int periodTypeMon = 4; //

private static final String strPeriodTypeSec = new String("SEC");
private static final String strPeriodTypeMin = new String("MIN");
private static final String strPeriodTypeHour = new String("HOUR");
private static final String strPeriodTypeDay = new String("DAY");
private static final String strPeriodTypeMon = new String("MON");

private int nValue;
private String strValue;

PeriodType() 
{
	Num2Str(periodTypeSec);
}

PeriodType(int nNewValue) 
{
	Num2Str(nNewValue);
}

PeriodType(String strNewValue) 
{
	Str2Num(strNewValue);
}

/**
 * Maps a code to its pair; any code outside 0 to 4, such as 7 or -1, becomes SEC rather than
 * failing.
 */
private void Num2Str(int nNewValue)
{
	if(nNewValue == periodTypeSec) {
		nValue = periodTypeSec;
		strValue = strPeriodTypeSec;
		}
	else if(nNewValue == periodTypeMin) {
		nValue = periodTypeMin;
		strValue = strPeriodTypeMin;
		}
	else if(nNewValue == periodTypeHour) {
		nValue = periodTypeHour;
		strValue = strPeriodTypeHour;
		}
	else if(nNewValue == periodTypeDay) {
		nValue = periodTypeDay;
		strValue = strPeriodTypeDay;
		}
	else if(nNewValue == periodTypeMon) {
		nValue = periodTypeMon;
		strValue = strPeriodTypeMon;
		}
	else {	
		nValue = periodTypeSec;
		strValue = strPeriodTypeSec;
		}	
} 

/**
 * Matching is exact and case-sensitive, so "min" or " MIN" is unrecognised; the fields are still
 * set, to SEC, and false is returned.
 */
private boolean Str2Num(String strNewValue) 
{
boolean bValRecognised = true;

	if(strNewValue.compareTo(strPeriodTypeSec) == 0)
		{
		strValue = strPeriodTypeSec;
		nValue = periodTypeSec;
		}
	else if(strNewValue.compareTo(strPeriodTypeMin) == 0)
		{
		strValue = strPeriodTypeMin;
		nValue = periodTypeMin;
		}
		else if(strNewValue.compareTo(strPeriodTypeHour) == 0)
		{
		strValue = strPeriodTypeHour;
		nValue = periodTypeHour;
		}
		else if(strNewValue.compareTo(strPeriodTypeDay) == 0)
		{
		strValue = strPeriodTypeDay;
		nValue = periodTypeDay;
		}
		else if(strNewValue.compareTo(strPeriodTypeMon) == 0)
		{
		strValue = strPeriodTypeMon;
		nValue = periodTypeMon;
		}
		else
		{
		nValue = periodTypeSec;  // default val if string not found
		strValue = strPeriodTypeSec;
		bValRecognised = false;
		}

 return bValRecognised;
}

boolean read(Properties prop, String strKey)
{
	String strData = prop.getProperty(strKey);

	// a missing entry counts as unrecognised
	if (strData == null) strData = "";

	// Either way both fields are overwritten, so a missing or unrecognised entry resets the period
	// to SEC; the result only tells the caller whether the entry matched.
	return Str2Num(strData);
}

void write(Properties prop, String strKey)
{
	// Stores the text name, not the code, so a later read restores the same unit.
	prop.put(strKey, strValue);
}

int getPeriod(){
	return nValue;
}

String getPeriodAsString(){
	return strValue;
}

void setPeriod(int nNewValue)
{
	Num2Str(nNewValue);
}

}
