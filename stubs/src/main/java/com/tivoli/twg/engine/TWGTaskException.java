// Stand-in for the host's task error.
package com.tivoli.twg.engine;

public class TWGTaskException extends Exception
{
  public TWGTaskException() {}
  public TWGTaskException(String s) { super(s); }
}
