// Stand-in for the performance tools' report properties: a properties file, and its bytes as
// the task data of a report task.
package com.ibm.sysmgt.capmgt.cmproperties;

import java.io.*;
import java.util.Properties;

public class CMProperties extends Properties
{
  public CMProperties() {}

  public CMProperties(String file) throws FileNotFoundException, IOException
  {
    try (InputStream in = new FileInputStream(file))
    {
      load(in);
    }
  }

  public byte[] getBytes()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      store(out, null);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
}
