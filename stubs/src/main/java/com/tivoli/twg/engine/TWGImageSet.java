// Stand-in for the host's set of images: found when every image is a class-path resource.
package com.tivoli.twg.engine;

import java.util.concurrent.atomic.AtomicLong;

public class TWGImageSet implements TWGPersistentObject
{
  private static final AtomicLong ids = new AtomicLong(9000);
  private final long id = ids.incrementAndGet();

  public static TWGImageSet FindImageSet(String[] images) throws InvalidObjectIDException
  {
    for (String i : images) if (TWGImageSet.class.getResource(i) == null) throw new InvalidObjectIDException("no image " + i);
    return new TWGImageSet();
  }

  public int PersistID() throws TWGPersistentObjectSaveException { return (int) id; }

  public void save() {}
}
