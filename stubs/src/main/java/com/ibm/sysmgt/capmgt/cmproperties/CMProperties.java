// Stand-in for the performance report's properties.
package com.ibm.sysmgt.capmgt.cmproperties;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class CMProperties extends Properties
{
  public CMProperties() {}

  public CMProperties(String file) throws FileNotFoundException, IOException { throw new UnsupportedOperationException("stand-in: not yet"); }

  public byte[] getBytes() { throw new UnsupportedOperationException("stand-in: not yet"); }
}
