// Stand-in for the host's task made from a task .properties resource.
package com.tivoli.twg.engine;

import java.io.IOException;
import java.io.InputStream;

public class TWGDefaultTask extends TWGTask implements TWGPersistentObject
{
  private int id;

  public TWGDefaultTask() {}

  public TWGDefaultTask(String resource) throws TWGTaskCreationException
  {
    try (InputStream in = getClass().getResourceAsStream(resource))
    {
      if (in == null) throw new TWGTaskCreationException("no task properties " + resource);
      props.load(in);
    }
    catch (IOException e)
    {
      throw new TWGTaskCreationException(resource + ": " + e);
    }
    if (getID() == null) throw new TWGTaskCreationException("no TaskID in " + resource);
  }

  public int PersistID() { return id; }

  public void save() throws TWGPersistentObjectSaveException
  {
    if (getID() == null) throw new TWGPersistentObjectSaveException("task has no id");
    id = (int) standin.Tasks.save(props);
  }
}
