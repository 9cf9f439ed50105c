// Stand-in for the host's task creation error.
package com.tivoli.twg.engine;

public class TWGTaskCreationException extends Exception
{
  public TWGTaskCreationException() {}
  public TWGTaskCreationException(String s) { super(s); }
}
