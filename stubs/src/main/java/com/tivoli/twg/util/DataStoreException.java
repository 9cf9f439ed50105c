// Stand-in for the host's data-store error.
package com.tivoli.twg.util;

public class DataStoreException extends Exception
{
  public DataStoreException(String s) { super(s); }
}
