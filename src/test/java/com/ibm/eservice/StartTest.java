/*
 * Starts the host once through the shared fixture, then checks in a single test that each eService
 * server node responds. Some nodes are reached through their remote manager's test or version
 * call. Others get a raw command addressed to the node's name, and the test checks the return
 * code.
 */
package com.ibm.eservice;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.event.eServiceEventListener;
import com.ibm.eservice.event.eServiceEventRemotePMRLog;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.pinginterval.PingGetCommand;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.ibm.eservice.scheduler.eServiceSchedulerRemoteManager;
import com.tivoli.twg.engine.TWGEventRouter;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start brings every server up: each node answers its own test or version command. */
class StartTest
{
  @BeforeAll
  static void start() throws Exception
  {
    HostFixture.start();
  }

  /**
   * Addresses the command to the named node, sends it from a new unnamed ServiceNode and reads
   * back the return code the receiver set. The code is read only after SendCommand returns.
   */
  private static long send(String node, Command c) throws Exception
  {
    c.SetDestinationAddress(node);
    new ServiceNode().SendCommand(c);
    return c.ReturnCode();
  }

  @Test
  void everyServerAnswers() throws Exception
  {
    assertTrue(eServiceEnableRemoteManager.isCompatibleVersion());
    assertEquals(0, send("eServiceInternal", new PingGetCommand(101)));
    assertNotNull(eServiceSchedulerRemoteManager.doTest());
    assertEquals(4, send("eServiceCommsServer", new Command(2730)));
    assertNotNull(eServiceEventRemotePMRLog.getAllKeys());
    assertNotNull(eServiceInventoryRemoteManager.doTest());
    assertNotNull(eServicePmRemoteManager.doTest());
    assertTrue(TWGEventRouter.getListeners().stream().anyMatch(l -> l instanceof eServiceEventListener));
    assertTrue(ServiceNode.isReachable("eServiceCommsAutoLoader"));
  }
}
