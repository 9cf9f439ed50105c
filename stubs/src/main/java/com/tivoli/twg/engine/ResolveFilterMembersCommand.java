// Stand-in for the host's request for the systems in a filter.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import standin.Filters;
import standin.HostCommand;

public class ResolveFilterMembersCommand extends HostCommand
{
  public ResolveFilterMembersCommand(long filterId) { super(Filters.MEMBERS, filterId); }

  public LongValueSet getMemberManagedObjectIDs() { return (LongValueSet) result(); }
}
