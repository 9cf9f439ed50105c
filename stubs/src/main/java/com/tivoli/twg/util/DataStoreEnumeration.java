// Stand-in for the host's callback over the records of a data store.
package com.tivoli.twg.util;

public interface DataStoreEnumeration
{
  void element(long key, byte[] data, int length);
}
