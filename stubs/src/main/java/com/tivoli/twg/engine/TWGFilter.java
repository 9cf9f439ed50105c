// Stand-in for the host's group filter, kept by the host and evaluated on its tables.
package com.tivoli.twg.engine;

public class TWGFilter extends TWGObject implements TWGPersistentObject
{
  private TWGFilterParms parms;
  private String nameKey, bundle;

  public TWGFilter(TWGFilterParms parms) { this.parms = parms; }

  public static TWGFilter findByIDString(String id) { return (TWGFilter) findByIDString(TWGFilter.class, id); }

  public TWGFilterParms getFilterParms() { return parms; }
  public void setFilterParms(TWGFilterParms p) { parms = p; }

  public void setName(String key, String bundle)
  {
    this.nameKey = key;
    this.bundle = bundle;
  }

  public void setConsoleDeletable(boolean b) {}
  public void setReadOnly(boolean b) {}
  public void setConsoleHidden(boolean b) {}
  public void setImageSet(int id) {}

  public void save() throws TWGPersistentObjectSaveException
  {
    super.save();
    standin.Filters.saved(this);
  }
}
