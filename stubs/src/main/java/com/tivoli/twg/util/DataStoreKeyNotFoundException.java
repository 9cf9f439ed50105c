// Stand-in for the host's data-store error for a key that is not there.
package com.tivoli.twg.util;

public class DataStoreKeyNotFoundException extends DataStoreException
{
  public DataStoreKeyNotFoundException(String s) { super(s); }
}
