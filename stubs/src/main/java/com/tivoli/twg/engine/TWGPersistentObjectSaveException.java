// Stand-in for the host's error saving an object.
package com.tivoli.twg.engine;

public class TWGPersistentObjectSaveException extends Exception
{
  public TWGPersistentObjectSaveException() {}
  public TWGPersistentObjectSaveException(String s) { super(s); }
}
