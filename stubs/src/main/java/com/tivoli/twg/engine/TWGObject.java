// Stand-in for the host's object with an id that the host keeps and finds again.
package com.tivoli.twg.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TWGObject
{
  private static final AtomicInteger ids = new AtomicInteger(5000);
  private static final Map<Long, TWGObject> objects = new ConcurrentHashMap<>();
  private int id;
  private String idString;

  public static TWGObject FindObject(long id) { return objects.get(id); }

  /** The saved object of the class given with that id string, or null. */
  public static TWGObject findByIDString(Class<?> cls, String idString)
  {
    for (TWGObject o : objects.values()) if (cls.isInstance(o) && idString.equals(o.idString)) return o;
    return null;
  }

  public void setIDString(String s) { idString = s; }
  public String getIDString() { return idString; }

  public int PersistID() { return id; }

  public void save() throws TWGPersistentObjectSaveException
  {
    if (id == 0) id = ids.incrementAndGet();
    objects.put((long) id, this);
  }

  public void delete() { objects.remove((long) id); }
}
