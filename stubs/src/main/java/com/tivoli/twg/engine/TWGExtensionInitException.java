// Stand-in for the host's extension start error.
package com.tivoli.twg.engine;

public class TWGExtensionInitException extends Exception
{
  public TWGExtensionInitException() {}
  public TWGExtensionInitException(String s) { super(s); }
}
