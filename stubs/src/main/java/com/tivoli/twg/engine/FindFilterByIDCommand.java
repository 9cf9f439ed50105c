// Stand-in for the host's request for the object id of the filter with an id string.
package com.tivoli.twg.engine;

import standin.Filters;
import standin.HostCommand;

public class FindFilterByIDCommand extends HostCommand
{
  public FindFilterByIDCommand(String idString) { super(Filters.FIND, idString); }

  /** The filter's object id, -1 when there is none. */
  public long getFilterObjectID()
  {
    Long id = (Long) result();
    return id == null ? -1 : id;
  }
}
