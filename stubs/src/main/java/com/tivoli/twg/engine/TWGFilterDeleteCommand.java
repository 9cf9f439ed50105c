// Stand-in for the host's request to delete filters.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;
import standin.Filters;
import standin.HostCommand;

public class TWGFilterDeleteCommand extends HostCommand
{
  public TWGFilterDeleteCommand(LongValueSet ids) { super(Filters.DELETE, ids); }
}
