// Stand-in for the host's relationship: a named group in an association, with the groups
// below it and the systems linked to it.
package com.tivoli.twg.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TWGRelationship
{
  private final TWGRelationship parent;
  private final String id;
  private String name;
  final List<TWGManagedObject> links = new ArrayList<>();

  public TWGRelationship(TWGRelationship parent, TWGRelationshipSet set, String id) throws InvalidObjectIDException
  {
    if (id == null || set.findRelationshipByID(id) != null) throw new InvalidObjectIDException("relationship " + id);
    this.parent = parent;
    this.id = id;
    set.add(this);
  }

  public String getID() { return id; }
  public TWGRelationship getParent() { return parent; }
  public void setName(String name) { this.name = name; }
  public String getName(Locale locale) { return name; }

  public synchronized void AddDownLink(TWGManagedObject mo) { if (!links.contains(mo)) links.add(mo); }

  public synchronized List<TWGManagedObject> getDownLinks() { return new ArrayList<>(links); }
}
