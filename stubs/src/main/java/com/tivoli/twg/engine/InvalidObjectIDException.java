// Stand-in for the host's error for an unknown object id.
package com.tivoli.twg.engine;

public class InvalidObjectIDException extends Exception
{
  public InvalidObjectIDException() {}
  public InvalidObjectIDException(String s) { super(s); }
}
