package com.ibm.eservice.base;

// Minimal parser that picks the return-code and reason-code attribute values out of an xml string.
public class eServiceBaseXmlParser
{
    /**
     * Kept as a class constant; nothing in the parsing reads it.
     */
    private static final String COPYRIGHT =
        "(C) IBM Corp. 2000";

    // public //////////////////////////////////////////////////////////////////////////////////////

    // Construct a parser
    //
    // Parameters:
    //   xml - The xml data string
    //
    public eServiceBaseXmlParser(String xml) { setXml(xml); }

    private void setXml(String xml) { this.xml = xml; }
    public String getXml() { return xml; }

    private void setParsed(boolean parsed) { this.parsed = parsed; }
    private boolean isParsed() { return parsed; }

    // Note: This method does not parse the entire xml string, just finds the value following
    //   strPrefix, up to the separator passed. A prefix occurring more than once is ambiguous
    //   and yields null.
    //
    // Parameters:
    //   strPrefix - The prefix to search for, i.e. everything before the desired value
    //   separator - The separator following and terminating the value searched for
    //
    // Returns:
    //   A string representing the value found for the prefix specified, or null if not found
    //
    private String getValue(String strPrefix, char separator)
    {
        if (debug)
            System.out.println("Searching for prefix '" + strPrefix + "', separator '"
                + separator + "'");
        // Only reached with a non-null xml, because parse skips the search when there is no xml.
        int iPrefix = getXml().indexOf(strPrefix);
        if (debug)
            System.out.println("iPrefix=" + iPrefix);

        // Pick up  prefix match
        if (iPrefix >= 0)
        {
            // Detect an ambiguous match
            if (iPrefix != getXml().lastIndexOf(strPrefix))
            {
                if (debug)
                    System.out.println("Prefix occurs more than once, last index="
                        + getXml().lastIndexOf(strPrefix));
            }

            // Get the value, up to the first separator
            else
            {
                // Moves past the prefix so collection starts at the value. For example, prefix
                // return-code=" in <r return-code="100"/> collects "100" and stops at the closing
                // quote.
                iPrefix += strPrefix.length();
                if (debug)
                    System.out.println("Value starts at index " + iPrefix);
                // A separator right after the prefix yields "" rather than null.
                String value = "";
                // If the end of the string comes before a separator, the loop falls through and
                // the result is null.
                for (; iPrefix < getXml().length(); iPrefix++)
                {
                    char c = getXml().charAt(iPrefix);
                    if (c != separator)
                        value += c;
                    else
                    {
                        if (debug)
                            System.out.println("Value with prefix '" + strPrefix + "' is " + value);
                        return value;
                    }
                }
            }
        }

        if (debug)
            System.out.println("Value with prefix '" + strPrefix + "' not found");
        return null;
    }

    // Calls getValue(strPrefix + "=\"", '"') to read a quoted attribute value
    //
    private String getValue(String strPrefix) { return getValue(strPrefix + "=\"", '"'); }

    // Method to parse the data into its parts. Should be called before trying to use parsed data.
    //
    private void parse()
    {
        // Parsing runs at most once. The flag is set even when xml is null, so both codes then
        // stay null.
        if (!isParsed())
        {
            if (debug) System.out.println("Parsing xml " + getXml());

            if (getXml() != null)
            {
                setReturnCode(getValue("return-code"));
                setReasonCode(getValue("reason-code"));
            }

            setParsed(true);
        }
    }

    // Method to determine if the xml string passed carries return-code "100".
    //   Parses the xml if not yet done.
    //
    public boolean isValid()
    {
        // A code that is missing, repeated or absent from null xml reads as null and counts as not
        // valid. The match is the exact string "100".
        if ((getReturnCode() != null) && getReturnCode().equals("100"))
            return true;
        return false;
    }

    // Method to set the return-code parsed for the XML string passed
    //
    private void setReturnCode(String returnCode) { strReturnCode = returnCode; }

    // Method to return the return-code parsed for the XML string passed
    //
    public String getReturnCode() { if (!isParsed()) parse(); return strReturnCode; }

    // Method to set the reason-code parsed for the XML string passed
    //
    private void setReasonCode(String reasonCode) { strReasonCode = reasonCode; }

    // Method to return the reason-code parsed for the XML string passed
    //
    public String getReasonCode() { if (!isParsed()) parse(); return strReasonCode; }

    // private /////////////////////////////////////////////////////////////////////////////////////

    private String  xml = null;
    private boolean parsed = false;
    private String  strReturnCode = null;
    private String  strReasonCode = null;

    /**
     * Static, so it applies to every parser. While true, each search is printed to standard
     * output.
     */
    static public boolean debug = true;
}
