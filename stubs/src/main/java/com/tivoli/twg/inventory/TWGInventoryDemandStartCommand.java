// Stand-in for the host's request to collect a system's inventory now. The host answers
// later with the demand-complete command (4473858) to the node that asked.
package com.tivoli.twg.inventory;

import standin.HostCommand;
import standin.Inventory;

public class TWGInventoryDemandStartCommand extends HostCommand
{
  public TWGInventoryDemandStartCommand(long moid) { super(Inventory.DEMAND, moid); }
}
