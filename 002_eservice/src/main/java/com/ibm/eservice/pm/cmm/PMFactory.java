package com.ibm.eservice.pm.cmm;

import com.ibm.eservice.pm.cmr.pmCmrData;
import com.ibm.eservice.pm.cmr.pmRemoteJob;
import com.tivoli.twg.libs.LongValueSet;

import java.util.Vector;

public class PMFactory {
  public static final String COPYRIGHT = "(C) IBM Corp. 2000";
  private static PMFactory instance = null;
  private MonitorProperties mtp = null;
  private static boolean properties_flag = false;
  private Vector errors = null;

  /**
   * When an object factory is used to construct all objects created within a
   * peice of software, there is a constructor, that constructor should not
   * expose any capabilities to the object it creates
   */
  public static PMFactory instance() {
    // The first call builds the one shared factory, which also loads the properties file. Later
    // calls return that same object.
    if(instance == null) {
      instance = new PMFactory();
    }
    return instance;
  }

  private PMFactory() {
    errors = new Vector();
    mtp = new MonitorProperties();
    // A true result from setConfig means the properties file failed to load. The flag is static
    // and is reset by refreshPropertiesFile, so getPropertiesStatus reflects the latest load.
    if(mtp.setConfig()) {
      properties_flag = true;
      String s = new String("PMFactory.PMFactory : properties file error");
      System.out.println(s);
      addError(s);
    }
  }

  public MonitorProperties makeMonitorProperties() { return mtp; }
  public LumberJack makeLumberJack() { return new LumberJack(); }
  public MonitorGroup makeMonitorGroup() { return new MonitorGroup(); }
  public TreeClimber makeTreeClimber() { return new TreeClimber(); }
  public MonitorEnable makeMonitorEnable() { return new MonitorEnable(); }
  public pmRemoteJob makeRemoteJob(LongValueSet L, String s, long l) { return new pmRemoteJob(L, s, l); }
  public pmCmrData makepmCmrData(long l1, long l2) { return new pmCmrData(l1, l2); }
  public boolean getPropertiesStatus() { return properties_flag; }
  public void addError(String s) { errors.addElement(s); }
  public void clearErrors() { errors.removeAllElements(); }

  /*****************************************************************************
   * This method returs a String representing one error.
   *
   * @param i The number of the error to return.
   *
   * @return A String containing an error.
   *         null if there is no error with that number.
   **************************************************************************P */
  public String getError(int i) {
    String local = null;
    try {
      // An index past the end or below zero throws ArrayIndexOutOfBoundsException. That exception
      // is swallowed, so the caller gets null.
      local = (String) errors.elementAt(i);
    }
    catch(NullPointerException e) {}
    catch(ArrayIndexOutOfBoundsException x) {}
    return local;
  }

  /*****************************************************************************
   * This method reinitializes the MonitorProperties object that holds all
   * the data gained from reading the properties file.
   *
   * @param None.
   * @return None.
   **************************************************************************P */
  public void refreshPropertiesFile() {
    // This replaces the shared object. Callers that kept the result of makeMonitorProperties still
    // hold the previous one.
    mtp = new MonitorProperties();
    properties_flag = false;
    if(mtp.setConfig()) {
      properties_flag = true;
      String s = new String("PMFactory.PMFactory : properties file error");
      System.out.println(s);
      addError(s);
    }
    mtp.getGroups();
  } //refreshPropertiesFile
}
