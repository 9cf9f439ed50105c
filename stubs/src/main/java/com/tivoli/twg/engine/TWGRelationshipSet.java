// Stand-in for the host's relationships of one association.
package com.tivoli.twg.engine;

import java.util.ArrayList;
import java.util.List;

public class TWGRelationshipSet
{
  private final List<TWGRelationship> relationships = new ArrayList<>();

  synchronized void add(TWGRelationship r) { relationships.add(r); }

  public synchronized TWGRelationship findRelationshipByID(String id)
  {
    for (TWGRelationship r : relationships) if (r.getID().equals(id)) return r;
    return null;
  }

  public synchronized void removeAllLinksToManagedObject(TWGManagedObject mo)
  {
    for (TWGRelationship r : relationships) synchronized (r) { r.links.remove(mo); }
  }

  public synchronized List<TWGRelationship> getRelationships() { return new ArrayList<>(relationships); }
}
