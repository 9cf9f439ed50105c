// Stand-in for the host's extension: the host loads it and calls its three start phases.
package com.tivoli.twg.engine;

public class TWGExtension
{
  public void RegisterClass(String className) throws ClassNotFoundException
  {
    Class.forName(className);
  }

  public void InitClassRegistration() throws TWGExtensionInitException {}
  public void InitClassInstances() throws TWGExtensionInitException {}
  public void InitCompletion() throws TWGExtensionInitException {}
  public void TermBegin() throws TWGExtensionTermException {}
  public void TermComplete() throws TWGExtensionTermException {}
}
