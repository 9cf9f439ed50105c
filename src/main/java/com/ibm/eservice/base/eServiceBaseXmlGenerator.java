package com.ibm.eservice.base;

import com.tivoli.twg.engine.TWGDbDates;

import java.util.Date;

/**
 * <p>
 * This class represents a given <em>datum</em> along with the methods needed to express that datum as a
 * <b>sessionless-client-data</b> XML document. The datum is held in the <code>data</code> instance variable.
 * </p>
 * <p>
 * To produce a document, this class must be extended and the following methods implemented:
 * </p>
 * <ul>
 * <li><b>getDataXml()</b>: the XML for the value of the datum.</li>
 * <li><b>getDataHeader()</b>: text appended to the DOCTYPE declaration of the document.</li>
 * <li><b>getSendingMachine()</b>: the attributes of the <code>sending-sys</code> element.</li>
 * <li><b>getOwningMachine()</b>: the attributes of the <code>owning-sys</code> element.</li>
 * </ul>
 * <p>
 * The document returned by <b>getXml()</b> consists of the following parts:</p>
 * <ul>
 * <li><b>XML Header</b>: written by the <code>getHeader()</code> method, writes "&lt;?xml&gt;", the DOCTYPE and <code>getDataHeader()</code>.</li>
 * <li><b>Doc Header</b>: written by the <code>getDocHeader()</code> method, <code>&lt;sessionless-client-data&gt;</code>.</li>
 * <li><b>Identification Data</b>: written by the <code>getIdentificationData()</code> method.</li>
 * <li><b>Authentication Data</b>: written by the <code>getAuthenticationData()</code> method.</li>
 * <li><b>Data XML</b>: written by the <code>getDataXml()</code> method.</li>
 * <li><b>Doc Trailer</b>: written by the <code>getDocTrailer()</code> method, <code>&lt;/sessionless-client-data&gt;</code>.</li>
 * </ul>
 */
public abstract class eServiceBaseXmlGenerator {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /** This instance's data, null if none */
    protected Object data;

    /** Text written for numeric values that represent null */
    public static final String NUMERIC_NULL_VALUE = "null";

    // show debugging messages
    private static final boolean DEBUG = false;

/* abstract methods */
    /**
     * <p>
     * This method creates a string containing the XML that represents the data of this object.
     * </p>
     *
     * @return The xml to generate from this instance
     */
    protected abstract String getDataXml();

    /**
     * <p>
     * This method creates the text appended to the DOCTYPE declaration in the document header.
     * </p>
     *
     * @return The header text for this instance
     */
    protected abstract String getDataHeader();

    /**
     * <p>
     * This method creates a string responsible for setting the sending machine ID of this document.
     * </p> 
     * @return The machine ID of the machine sending this document
     */
    protected abstract String getSendingMachine();

    /**
     * <p>
     * This method creates a string responsible for setting the owning machine ID of this document.
     * </p>
     *
     * @return The machine ID of the owning machine for this document
     */
    protected abstract String getOwningMachine();

/* private/protected/final methods */
    /**
     * Create a generator for the given data.
     *
     * @param data
     *          The data to use by instances of this class, null if none
     */
    public eServiceBaseXmlGenerator(Object data) {
        // setData is protected and can be overridden; an override runs here, before the subclass's
        // own field initializers.
        setData(data);
    }

    /**
     * Set the data for this instance
     *
     * @param data
     *             The data to use for this instance, null for no data
     */
    protected void setData(Object data) {
        this.data = data;
    }

    /**
     * Get the data for this instance
     *
     * @return The value of <code>data</code>
     */
    protected Object getData() {
        return data;
    }

    /**
     * <p>
     * Return the text contained in the document header, i.e., the XML declaration and the DOCTYPE declaration naming the
     * <b>sessionless-client-data.dtd</b>, completed by <code>getDataHeader()</code>.
     * </p>
     * @return the contents of the header text
     *
     */
    protected String getHeader() {
        // create the header for the XML document
        String strData = null;

        // The parts are joined with nothing in between, so getDataHeader() must begin with any
        // space it needs. Only ">\n" follows it to close the DOCTYPE.
        strData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

        // complete the standard document type
        strData += "<!DOCTYPE sessionless-client-data SYSTEM \"sessionless-client-data.dtd\"";

        // complete the declaration with the data header
        strData += getDataHeader();

        // add the closing to end the header 
        strData += ">\n";
        // return the header contents to caller
        return strData;
    }

    /**
     * <p>
     * Return the text line that starts the <em>sessionless-client-data</em> document element.
     * </p>
     * @return the contents of the doc start text
     *
     */
    protected String getDocHeader() {
        String strData = "<sessionless-client-data>\n";

        return strData;
    }

    /**
     * <p>
     * Return the text line that ends the <em>sessionless-client-data</em> document element.
     * </p>
     * 
     * @return the contents of the doc end text
     *
     */
    protected String getDocTrailer() {
        String strData = "</sessionless-client-data>\n";

        return strData;
    }

    /**
     * <p>
     * Return the text contained in the sending and owning ID xml lines.
     * </p>
     * 
     * @return the contents of the sending and owning ID xml lines
     *
     */
    protected String getIdentificationData() {
        String strData = null;
        strData = "<sending-sys ";
        // getSendingMachine() supplies the raw attribute text. For example, id="A" gives
        // <sending-sys id="A"/>. A null value becomes the literal text null.
        strData = strData.concat(String.valueOf(getSendingMachine()));
        strData = strData.concat("/>\n");
        strData = strData.concat("<owning-sys ");
        // The owning machine is built the same way as the sending machine, in an owning-sys
        // element.
        strData = strData.concat(String.valueOf(getOwningMachine()));
        strData = strData.concat("/>\n");

        return strData;
    }

    /**
     * <p>
     * Return the text contained in the authentication data line, which holds fixed text.
     * </p>
     * 
     * @return the contents of the authentication data line
     *
     */
    protected String getAuthenticationData() {
     // Create the authentication data section of XML
        String strData = null;

        // This element holds fixed text, whatever the data.
        strData = "<authentication-data>";
        
        // fixed authentication text
        strData = strData.concat("I AM WHO I AM");
        
        strData = strData.concat("</authentication-data>\n");   
        
        return strData;
    }
    
    /**
     * <p>
     * This method creates the entire XML document for the data of this instance.
     * </p>
     *
     * @return the XML document for this item
     */
    public String getXml() {
        // create a place to store our XML string
        String strXmlForThisData = null;

        // get the header placed into our string
        strXmlForThisData = getHeader();

        // get the document header
        strXmlForThisData = String.valueOf(strXmlForThisData).concat(String.valueOf(getDocHeader()));
        
        // get the identification data
        strXmlForThisData = strXmlForThisData.concat(String.valueOf(getIdentificationData()));

        // get the authentication data
        strXmlForThisData = strXmlForThisData.concat(String.valueOf(getAuthenticationData()));
        
        // get this instances XML data
        strXmlForThisData = strXmlForThisData.concat(String.valueOf(getDataXml()));

        // get the closing document trailer
        strXmlForThisData = strXmlForThisData.concat(String.valueOf(getDocTrailer()));
        // return the XML document to the caller
        return strXmlForThisData;
    }

    /**
     * Convert all occurrences of the <b>&amp;</b>, <b>&lt;</b>, or <b>&gt;</b> character in <b>strData</b> to its escaped form for
     * XML, <b>&amp;amp;</b>, <b>&amp;lt;</b> and <b>&amp;gt;</b> respectively. Returns the supplied data with replacements made.
     * 
     * @param strData The String that contains the data to replace
     * @return The data after the replacement, or null if null was given
     */
    protected String escapeXmlSpecials(String strData) {
        if (strData != null) {
            // Ampersands must be replaced first. Otherwise the "&" in "&lt;" produced by the next
            // step would become "&amp;lt;". For example, "a<b&c" becomes "a&lt;b&amp;c". Quote
            // characters are left as they are.
            strData = replaceChar("&", "&amp;", strData); // translate ampersand &
            strData = replaceChar("<", "&lt;", strData); // translate less than <
            strData = replaceChar(">", "&gt;", strData); // translate greater than >
        }

        return strData; // return the string 
    }

    /**
     * Replace all occurrences of <b>strTarget</b> in <b>strData</b> with <b>strReplace</b>. Returns the supplied data with
     * replacements made, or the data itself if it is null or contains no occurrence.
     *
     * @param strTarget The text to be replaced.
     * @param strReplace The replacement text.
     * @param strData The data to have the text replaced.
     * @return The manipulated data.
     */
    private static String replaceChar(String strTarget,
                               String strReplace,
                               String strData) {
        // the data is really null, return it to caller
        if (strData == null)
         {
            // A null input is returned as null.
            return strData;
        }

        int nNext;
        int nLast = 0;

        // strTarget must not be empty, because the scan advances by its length after each match.
        nNext = strData.indexOf(strTarget, nLast); // find first occurrence of string

        if (nNext == -1) { // no occurrence
            // With no match, the same String instance is returned.
            return strData; // return original string to caller
        }

        String strWorking = "";

        // Matches do not overlap, and the scan resumes after the replaced text in the original
        // string. For example, replacing "&" with "&amp;" in "a&b&" gives "a&amp;b&amp;".
        while (nNext != -1) { // do this while any instances found

            // copy from last instance or start to this instance into the working string
            strWorking = strWorking.concat(strData.substring(nLast, nNext));

            // append the replacement text
            strWorking = strWorking.concat(strReplace);

            // note the next source character position to copy from
            nLast = nNext + strTarget.length();

            // get the next instance of the text to replace
            nNext = strData.indexOf(strTarget, nLast);
        }

        // Copies whatever follows the last match; this is empty when the string ends with the
        // target.
        strWorking = strWorking.concat(strData.substring(nLast, strData.length()));

        return strWorking;
    }

    /**
     * Format a date as a GMT date string.
     *
     * @param date The date to convert
     *
     * @return A String containing the date in GMT
     */
    public static String formatDate(Date date) {
        return TWGDbDates.toGMTDateString(date);
    }

    /**
     * Format a date/time as a GMT date/time string, with spaces replaced by '-' and colons by '.'.
     *
     * @param date The date/time to convert
     *
     * @return A String containing the date/time in GMT
     */
    public static String formatDateTime(Date date) {
        String strResult = TWGDbDates.toGMTDatetimeString(date);
        // Each space becomes '-' and each ':' becomes '.'. For example, "12:30:00" becomes
        // "12.30.00".
        strResult = strResult.replace(' ', '-');
        strResult = strResult.replace(':', '.');
        return strResult;
    }

    /**
     * Translate Double number Java object to a valid XML string
     *
     * @param objData The numeric value in a double, using Double.MAX_VALUE to indicate null
     */
    public static String formatAsDouble(Object objData) {
        String strResult = "";

        try {
            // A null, or any type other than Double (an Integer, for example), fails the cast or
            // unboxing and is written as NUMERIC_NULL_VALUE, not as a number.
            Double dTemp = (Double)objData;

            // Double.MAX_VALUE is the sentinel for null, so that value itself can never be written
            // out.
            if (dTemp.doubleValue() != Double.MAX_VALUE) {
                strResult = dTemp.toString();
            } else {
                strResult = NUMERIC_NULL_VALUE;
            }
        } catch (Exception e) {
            strResult = NUMERIC_NULL_VALUE;
        }

        return strResult;
    }

    /**
     * Translate Integer number Java object to a valid XML string
     *
     * @param objData The numeric value in a integer, using Integer.MAX_VALUE to indicate null
     */
    public static String formatAsInteger(Object objData) {
        String strResult = "";

        try {
            // Integer.MAX_VALUE is the null sentinel here; a null or a wrong type also yields
            // NUMERIC_NULL_VALUE.
            Integer iTemp = (Integer)objData;

            if (iTemp.intValue() != Integer.MAX_VALUE) {
                strResult = iTemp.toString();
            } else {
                strResult = NUMERIC_NULL_VALUE;
            }
        } catch (Exception e) {
            strResult = NUMERIC_NULL_VALUE;
        }

        return strResult;
    }

    /**
     * Translate Short number Java object to a valid XML string
     *
     * @param objData The numeric value in a short, using Short.MAX_VALUE to indicate null
     */
    public static String formatAsSmallInt(Object objData) {
        String strResult = "";

        try {
            // Short.MAX_VALUE, 32767, is the null sentinel; a null or a wrong type also yields
            // NUMERIC_NULL_VALUE.
            Short iTemp = (Short)objData;

            if (iTemp.shortValue() != Short.MAX_VALUE) {
                strResult = iTemp.toString();
            } else {
                strResult = NUMERIC_NULL_VALUE;
            }
        } catch (Exception e) {
            strResult = NUMERIC_NULL_VALUE;
        }

        return strResult;
    }

    /**
     * Translate Real number Java object to a valid XML string
     *
     * @param objData The numeric value in a float, using Float.MAX_VALUE to indicate null
     */
    public static String formatAsReal(Object objData) {
        String strResult = "";

        try {
            // Float.MAX_VALUE is the null sentinel; a null or a wrong type also yields "null",
            // which equals NUMERIC_NULL_VALUE.
            Float fTemp = (Float)objData;

            if (fTemp.floatValue() != Float.MAX_VALUE) {
                strResult = fTemp.toString();
            } else {
                strResult = NUMERIC_NULL_VALUE;
            }
        } catch (Exception e) {
            strResult = "null";
        }

        return strResult;
    }

    /**
     * Translate Date number Java object to a valid XML string
     *
     * @param objData The date value in a Long
     */
    public static String formatAsDate(Object objData) {
        String strResult = "";

        try {
            // The Long is taken as milliseconds since the epoch. There is no sentinel value, and a
            // null or a wrong type gives "" rather than NUMERIC_NULL_VALUE.
            Long dateLong = (Long)objData;
            Date date = new Date(dateLong.longValue()); // convert the millisecond time to a date

            strResult = formatDate(date); // convert date to a string and return that string
        } catch (Exception e) {
            strResult = "";
        }

        return strResult;
    }

    /**
     * Translate Date/Time number Java object to a valid XML string
     *
     * @param objData The date/time value in a Long
     */
    public static String formatAsDateTime(Object objData) {
        String strResult = "";

        try {
            // Same input rules as formatAsDate: milliseconds in a Long, and "" for a null or a
            // wrong type.
            Long dateLong = (Long)objData;
            Date date = new Date(dateLong.longValue()); // convert the millisecond time to a date

            strResult = formatDateTime(date); // convert date to a string and return that string
        } catch (Exception e) {
            strResult = "";
        }

        return strResult;
    }

    /**
     * Main method; does nothing.
     *
     * @param args Command line arguments, ignored
     */
    public static void main(String[] args) {
    }
}
