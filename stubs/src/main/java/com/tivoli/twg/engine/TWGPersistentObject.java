// Stand-in for the host's object that the host keeps.
package com.tivoli.twg.engine;

public interface TWGPersistentObject
{
  int PersistID() throws InvalidObjectIDException, TWGPersistentObjectSaveException;
  void save() throws TWGPersistentObjectSaveException;
}
