// Stand-in for the host's association: it groups systems in relationships, and the host
// asks it to place the systems added and changed.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.IntValueSet;

public class TWGAssociation extends TWGObject implements TWGPersistentObject
{
  private final TWGRelationshipSet relationships = new TWGRelationshipSet();

  public static TWGAssociation findByIDString(String id) { return (TWGAssociation) findByIDString(TWGAssociation.class, id); }

  public void setName(String key, String bundle) {}
  public void setMenuWeight(int weight) {}

  public TWGRelationshipSet getRelationshipSet() { return relationships; }

  public void evaluateNewAndChangedObjects(TWGRelationshipSet set, IntValueSet added, IntValueSet changed,
      TWGManagedObjectSet mos)
  {
  }

  public void save() throws TWGPersistentObjectSaveException
  {
    super.save();
    standin.Associations.saved(this);
  }
}
