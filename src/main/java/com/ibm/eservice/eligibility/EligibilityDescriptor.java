/*
 * Describes a set of eligible machines by type, model name, model, serial and a transmitted
 * type-model string, and tests a concrete machine against that description. The constructor stores
 * the fields and, if no transmitted type-model is given, derives one by joining type and model.
 * The four-argument describes trims the caller's values and checks each against the stored field.
 * A null stored field accepts any value, model name is matched as a wildcard pattern, and the
 * others need exact equality. On success it returns a new descriptor built from the caller's
 * values, otherwise null.
 */
package com.ibm.eservice.eligibility;

import java.io.Serializable;

public class EligibilityDescriptor
  implements
    Serializable,
    Cloneable
{
  private static final String COPYRIGHT = "(C) Example Vendor 2000";
  private String machineType;
  private String machineModelName;
  private String machineModel;
  private String machineSerial;
  private String transmittedTypeModel;

  /**
   * The setters must all run before makeTransmittedTypeModelValid, because it reads type and model
   * to derive the transmitted value.
   */
  EligibilityDescriptor( String transmittedTypeModel,
                         String machineType,
                         String machineModelName,
                         String machineModel,
                         String machineSerial)
  {
    setTransmittedTypeModel( transmittedTypeModel);
    setMachineType( machineType);
    setMachineModelName( machineModelName);
    setMachineModel( machineModel);
    setMachineSerial( machineSerial);
    makeTransmittedTypeModelValid();
  }

  /**
   * Keeps an existing transmitted value; otherwise it derives one only when both type and model
   * are set, e.g. type "T1" and model "M2" give "T1M2", and with either missing it leaves the
   * field null and returns false.
   */
  private boolean makeTransmittedTypeModelValid()
  {
    if (getTransmittedTypeModel() != null)
      return true;
    if ((getMachineType() == null) || ( getMachineModel() == null))
      return false;
    setTransmittedTypeModel(getMachineType()+getMachineModel());
    return true;
  }

  /**
   * Valid needs a transmitted type-model plus at least one other non-null field, so a descriptor
   * holding only a transmitted value is rejected.
   */
  boolean isValid()
  {
    if (getTransmittedTypeModel() == null)
      return false;
    if (getMachineType() != null)
      return true;
    if (getMachineModelName() != null)
      return true;
    if (getMachineModel() != null)
      return true;
    if (getMachineSerial() != null)
      return true;
    return false;
  }
  
  private void setTransmittedTypeModel(String transmittedTypeModel)
  {
    this.transmittedTypeModel = transmittedTypeModel;
  }

  public String getTransmittedTypeModel()
  {
    return transmittedTypeModel;
  }

  private void setMachineType(String machineType)
  {
    this.machineType = machineType;
  }

  String getMachineType()
  {
    return machineType;
  }

  private void setMachineModelName(String machineModelName)
  {
    this.machineModelName = machineModelName;
  }

  String getMachineModelName()
  {
    return machineModelName;
  }
 
  private void setMachineModel(String machineModel)
  {
    this.machineModel = machineModel;
  }

  String getMachineModel()
  {
    return machineModel;
  }

  private void setMachineSerial(String machineSerial)
  {
    this.machineSerial = machineSerial;
  }

  public String getMachineSerial()
  {
    return machineSerial;
  }

  /**
   * Used only by describes, which fills in just the fields that have values and leaves the rest
   * null.
   */
  private EligibilityDescriptor()
  {
  }

  /**
   * Null stays null and a blank or all-whitespace string becomes null, so empty input counts as
   * absent, while " X " becomes "X".
   */
  private String trimmed(String s)
  {
    if (s != null)
    {
      s = s.trim();
      if (s.equals(""))
        s = null;
    }
    return s;
  }

  private boolean describes( String pattern, String s)
  // A very weak pattern matcher
  // * is a repeatable wildcard (matches none or any number of characters)
  // ? is a non-repeating wildcard (matches one character)
  // no escape characters are implemented (ie slosh can't be searched for)
  // Comparisons are case-sensitive - you can toUpper or toLower the input
  // strings to fix this.
  {
    // shortcuts for a null pattern or an exact match
    if (pattern == null)
      return true;
    // Checking equality first also makes a null pattern against null target, or identical strings,
    // succeed without scanning; every outcome below is also printed to standard output.
    if (pattern.equals( s))
    {
      System.out.println( "\""+s+"\" matches \""+pattern+"\"");
      return true;
    }
    if (s == null)
      return false;
    StringBuffer bufSearch = new StringBuffer( pattern);
    StringBuffer bufTarget = new StringBuffer( s);
    int posSearch=0;
    int posTarget=0;
    // posSearch walks the pattern and posTarget the target, and both advance together at the
    // bottom of each pass; e.g. "A*C" against "ABC" matches 'A', finds 'C' at index 2 for the '*',
    // and ends with posTarget 3 equal to the length, so it matches.
    while ( posSearch < bufSearch.length())
    {
      char chTarget;
      char chSearch = bufSearch.charAt( posSearch);
      // Any wildcards directly after a '*' are skipped, and a '*' ending the pattern matches the
      // rest of the target at once.
      if (chSearch == '*')
      {
        char chEndWild;
        while (true)
        {
          // advance search string to first non wild character
          {
           if ((posSearch+1) == bufSearch.length())
           {
             System.out.println( "\""+s+"\" matches \""+pattern+"\"");
             return true;
           }
           chEndWild = bufSearch.charAt(posSearch+1);
           if ((chEndWild == '*') || (chEndWild == '?'))
             posSearch++;
           else
             break; // we have found the first non-wild char
          }
        }
        // advance target string until it matches the first non-wild search character
        if ( posTarget == bufTarget.length())
        {
          System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
          System.out.println( "Failed - Target exausted looking for character '"+chEndWild+"' after wildcard");
          return false;
        }
        chTarget = bufTarget.charAt( posTarget);
        // The scan stops at the first occurrence of the literal and never retries a later one.
        while ( chTarget != chEndWild)
        {
          if (posTarget == bufTarget.length()-1)
          {
            System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
            System.out.println( "Failed - Target exausted looking for character '"+chEndWild+"' after wildcard");
            return false;
          }
          posTarget++;
          chTarget = bufTarget.charAt( posTarget);
        }
        // Stepping back one keeps posTarget on the found literal after the shared increment below,
        // so the next pass compares it against chEndWild.
        posTarget--; // back off so we can advance along both as we fall through this pass
      }
      else
      {
        // A '?' only needs a target character to remain; the shared increment then consumes it.
        if ( chSearch == '?')
        {
          // a '?' needs one target character to match
          if (posTarget == bufTarget.length())
          {
            System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
            System.out.println( "Failed - Exhausted search string");
            return false;
          }
        }
        else
        {
          if (posTarget == bufTarget.length())
          {
            System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
            System.out.println( "Failed - Exhausted search string");
            return false;
          }
          chTarget = bufTarget.charAt( posTarget);
          if (chSearch != chTarget)
          {
            System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
            System.out.println( "Failed - no match at target position "+posTarget);
            return false;
          }
        }
      }
      posSearch++;
      posTarget++;
    }
    // Pattern used up with target characters left over means the target is longer than the pattern
    // allows.
    if ( posTarget < bufTarget.length())
    {
      // target string contains more chars than search string
      System.out.println( "Checking \""+s+"\" against \""+pattern+"\"");
      System.out.println( "Failed - source exhausted at target position "+posTarget);
      return false;
    }
    System.out.println( "\""+s+"\" matches \""+pattern+"\"");
    return true;
  }

  /**
   * A null stored type accepts any input, null included; otherwise the match is exact and
   * case-sensitive.
   */
  private boolean describesMachineType( String machineType)
  {
    if (getMachineType() != null)
    {
      if (!getMachineType().equals( machineType))
        return false;
    }
    return true;
  }
 
  private boolean describesMachineModelName( String machineModelName)
  {
    return describes( getMachineModelName(), machineModelName);
  }
 
  private boolean describesMachineModel( String machineModel)
  {
    if (getMachineModel() != null)
    {
      if (!getMachineModel().equals( machineModel))
        return false;
    }
    return true;
  }
 
  private boolean describesMachineSerial( String machineSerial)
  {
    if (getMachineSerial() != null)
    {
      if (!getMachineSerial().equals( machineSerial))
        return false;
    }
    return true;
  }

  /**
   * Returns null at the first field that does not match; the returned descriptor copies the
   * caller's trimmed values, not the stored ones, apart from the stored transmitted value.
   */
  EligibilityDescriptor describes( String machineType,
                                   String machineModelName,
                                   String machineModel,
                                   String machineSerial)
  {
    machineType = trimmed( machineType);
    machineModelName = trimmed( machineModelName);
    machineModel = trimmed( machineModel);
    machineSerial = trimmed( machineSerial);
    if (!describesMachineType( machineType))
      return null;
    if (!describesMachineModelName( machineModelName))
      return null;
    if (!describesMachineModel( machineModel))
      return null;
    if (!describesMachineSerial( machineSerial))
          return null;
    EligibilityDescriptor d = new EligibilityDescriptor();
    if (getTransmittedTypeModel() != null)
      d.setTransmittedTypeModel( new String( getTransmittedTypeModel()));
    if (machineType != null)
      d.setMachineType( new String( machineType));
    if (machineModelName != null)
      d.setMachineModelName( new String( machineModelName));
    if (machineModel != null)
      d.setMachineModel( new String( machineModel));
    if (machineSerial != null)
      d.setMachineSerial( new String( machineSerial));
    // With no stored transmitted value, it is derived from the caller's type and model, and the
    // match fails if either is missing.
    if (d.getTransmittedTypeModel() == null)
    {
      if ((d.getMachineType() == null) || ( d.getMachineModel() == null))
        return null;
      d.setTransmittedTypeModel( d.getMachineType()+d.getMachineModel());
    }
    // A match without a serial from the caller is never returned.
    if (d.getMachineSerial() == null)
      return null;
    return d;
  }

  /**
   * Null fields appear as the text "null".
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( "[");
    buf.append( getClass().getName());
    buf.append( ",type="+getMachineType());
    buf.append( ",modelName="+getMachineModelName());
    buf.append( ",model="+getMachineModel());
    buf.append( ",serial="+getMachineSerial());
    buf.append( ",transmitted="+getTransmittedTypeModel());
    buf.append( "]");
    return buf.toString();
  }
}
