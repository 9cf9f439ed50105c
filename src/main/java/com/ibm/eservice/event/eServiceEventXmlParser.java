package com.ibm.eservice.event;

/**
 * <p/>
 * This class is a very simple XML parsing utility for parsing the xml
 * associated with {@link eServiceEvent}s.
 */
public class eServiceEventXmlParser
{

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * Only stores the text; nothing is parsed until the first getter or isValid call.
	 */
	eServiceEventXmlParser(String xml)
	{
		setXml(xml);
	}
	private void setXml(String xml)
	{
		this.xml = xml;
	}
	private String getXml()
	{
		return xml;
	}

	private void setParsed(boolean parsed)
	{
		this.parsed = parsed;
	}
	private boolean isParsed()
	{
		return parsed;
	}

	/**
	 * Returns the text following the prefix up to the separator, or null if
	 * the prefix is missing, occurs more than once or is not terminated.
	 */
	private String getValue(String strPrefix, char separator)
	{
		if (debug)
		{
			System.out.println("Searching for prefix '"+strPrefix+"', separator '"+separator+"'");
		}
		// The prefix is matched as plain text anywhere in the string, not as a parsed attribute.
		int iPrefix = getXml().indexOf(strPrefix);
		if (debug)
		{
			System.out.println("iPrefix="+iPrefix);
		}
		char c;
		if (iPrefix>=0)
		{
			// an ambiguous prefix yields no value
			if (iPrefix != getXml().lastIndexOf(strPrefix))
			{
				if (debug)
				{
					System.out.println("Prefix occurs more than once, last index="+getXml().lastIndexOf(strPrefix));
				}
			}
			else
			{
				// Skip the prefix so the value starts after the opening quote, e.g. for
				// 'return-code="100"' at index 0 the value starts at index 13.
				iPrefix+=strPrefix.length();
				if (debug)
				{
					System.out.println("Value starts at index "+iPrefix);
				}
				String value = "";
				// Reaching the end of the text without the separator falls through to return null.
				while (iPrefix < getXml().length())
				{
					c = getXml().charAt(iPrefix);
					if (c==separator)
					{
						if (debug)
						{
							System.out.println("Value with prefix '"+strPrefix+"' is "+value);
						}
						return value;
					}
					// No escaping is handled, so a value can never contain the separator.
					value+=c;
					iPrefix++;
				}
			}
		}
		if (debug)
		{
			System.out.println("Value with prefix '"+strPrefix+"' not found");
		}
		return null;
	}
	private String getValue(String strPrefix)
	{
		// For "pmr-num" this reads the text between 'pmr-num="' and the next double quote.
		return getValue(strPrefix+"=\"",'"');
	}
	private void parse()
	{
		if (!isParsed())
		{
			if (debug)
			{
				System.out.println("Parsing xml "+getXml());
			}
			String value;
			// With null xml every field stays null, so isValid returns false.
			if (getXml()!=null)
			{
				value = getValue("return-code");
				setReturnCode(value);
				value = getValue("pmr-num");
				setPmrNumber(value);
				value = getValue("branch-num");
				setBranchNumber(value);
				value = getValue("country-code");
				setCountryCode(value);
			}
			// Marked parsed even for null xml, so later getters do not rescan.
			setParsed(true);
		}
	}

	/**
	 * <p/>
	 * Check the returnCode to ensure it is "100". Also check no other required
	 * fields are null (pmrNumber, branchNumber, countryCode).
	 * 
	 * @returns
	 */
	boolean isValid()
	{
		if ((getReturnCode()==null)||(!getReturnCode().equals("100")))
		{
			return false;
		}
		// Check required fields
		if (getPmrNumber()==null)
		{
			return false;
		}
		if (getBranchNumber()==null)
		{
			return false;
		}
		if (getCountryCode()==null)
		{
			return false;
		}
		return true;
	}

	// return-code
	private void setReturnCode(String returnCode) {this.returnCode = returnCode;}
	private String getReturnCode() { if (!isParsed()) { parse(); } return returnCode; }

	// pmr-num
	private void setPmrNumber(String pmrNumber) {this.pmrNumber = pmrNumber;}
	String getPmrNumber() { if (!isParsed()) { parse(); } return pmrNumber; }

	// branch-num
	private void setBranchNumber(String branchNumber) {this.branchNumber = branchNumber;}
	String getBranchNumber() { if (!isParsed()) { parse(); } return branchNumber; }

	// country-code
	private void setCountryCode(String countryCode) {this.countryCode = countryCode;}
	String getCountryCode() { if (!isParsed()) { parse(); } return countryCode; }

	private String xml = null;
	private boolean parsed = false;
	private String returnCode = null;
	private String pmrNumber = null;
	private String branchNumber = null;
	private String countryCode = null;
	public static boolean debug = true;
}
