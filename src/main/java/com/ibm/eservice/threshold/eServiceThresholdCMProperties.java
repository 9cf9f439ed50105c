/*
 * Holds threshold configuration loaded from a byte array or a file, and answers a missing key with
 * the value stored under that key with Default appended.
 */
package com.ibm.eservice.threshold;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
  * Properties that fall back to the key suffixed with "Default"
  * when a key is not present.
  */
public class eServiceThresholdCMProperties extends Properties
{
        private String fileName;

public eServiceThresholdCMProperties()
{
}

public eServiceThresholdCMProperties( byte[] bytes ) throws IOException
{
  load( new ByteArrayInputStream( bytes));
}

public eServiceThresholdCMProperties( String fileName ) throws IOException
{
  try (FileInputStream in = new FileInputStream( fileName))
  {
    load( in);
  }
  this.fileName = fileName;
}

public String getProperty( String key)
{
    String value = super.getProperty( key);
    // Only an absent key falls back, so a key present with an empty value is returned unchanged;
    // for key limit the lookup tries limit, then limitDefault.
    if (value == null)
    {
      value = super.getProperty( key+ "Default");
    }
    return value;
}

public String getDefaultProperty( String key)
{
        return super.getProperty( key+ "Default");
}

public String getDefaultProperty( String key, String defaultValue)
{
   return getProperty( key+ "Default", defaultValue);
}
}
