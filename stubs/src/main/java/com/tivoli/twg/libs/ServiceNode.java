// Stand-in for the host's service node: a named (or anonymous) end point that sends
// and receives numbered commands. Nodes of one process find each other by name; a
// process other than the host reaches the host's nodes through HostLink.
package com.tivoli.twg.libs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ServiceNode
{
  static final Map<String, ServiceNode> nodes = new ConcurrentHashMap<>();
  private static final AtomicLong anonymous = new AtomicLong();
  private static ServiceNodeImplFactory factory;

  private final String name;
  private final String address;
  private final Map<Long, CommandReceivedListener> listeners = new ConcurrentHashMap<>();
  private volatile boolean open;

  public ServiceNode() throws ServiceNodeException
  {
    this(null);
  }

  public ServiceNode(String name) throws ServiceNodeException
  {
    this.name = name;
    this.address = name != null ? name : "ServiceNode#" + anonymous.incrementAndGet() + "@" + HostLink.processId();
    if (name == null) register();
  }

  public static void SetServiceNodeFactory(ServiceNodeImplFactory f) { factory = f; }

  public static byte[] LocalUniqueID() { return HostLink.processId().getBytes(); }

  public String Name() { return name; }

  /** The address other nodes and the host use to reach this node. */
  public String Address() { return address; }

  public boolean Create()
  {
    if (name == null) return true;
    if (nodes.get(name) == this) return true;
    if (isReachable(name)) return false;
    register();
    return true;
  }

  private void register()
  {
    nodes.put(address, this);
    open = true;
    HostLink.announce(address);
  }

  public void Close() throws ServiceNodeException
  {
    close();
  }

  private void close()
  {
    open = false;
    nodes.remove(address, this);
    HostLink.withdraw(address);
  }

  public void RegisterCommandListener(long code, CommandReceivedListener l) { listeners.put(code, l); }

  public void DeregisterCommandListener(long code) { listeners.remove(code); }

  public boolean CommandReceived(Command command)
  {
    command.SetReturnCode(4099);
    return true;
  }

  public void CommandComplete() {}

  /**
   * Hands a received command to the listener for its code, else to the node. As on the host, a node whose answer is
   * false is closed once it has replied: it receives no more commands.
   */
  boolean deliver(Command command)
  {
    CommandReceivedListener l = listeners.get(command.CommandCode());
    boolean keep = l != null ? l.CommandReceived(this, command) : CommandReceived(command);
    if (!keep) close();
    return keep;
  }

  /** Sends and waits for the reply; then calls the command's completion listener, if it has one. */
  public boolean SendCommand(Command cmd) throws ServiceNodeException, InterruptedException
  {
    if (!open && name == null) register();
    String dest = cmd.DestinationAddress();
    if (dest == null) throw new ServiceNodeException("no destination");
    cmd.source = address;
    Command request = cmd.requestCopy();
    ServiceNode target = nodes.get(dest);
    if (target != null)
    {
      try
      {
        target.deliver(request);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
        throw new ServiceNodeException("command " + cmd.CommandCode() + " failed in " + dest + ": " + e);
      }
      cmd.takeReply(request);
    }
    else
    {
      Command reply = HostLink.send(request);
      if (reply == null) throw new ServiceNodeException("no service node " + dest);
      cmd.takeReply(reply);
    }
    CommandCompleteListener l = cmd.getCommandCompleteListener();
    if (l != null) l.CommandComplete(cmd);
    return true;
  }

  public void SendAsynchCommand(Command cmd) throws ServiceNodeException, InterruptedException
  {
    Thread t = new Thread(() -> {
      try
      {
        SendCommand(cmd);
      }
      catch (Exception e)
      {
        cmd.SetReturnCode(-1);
        CommandCompleteListener l = cmd.getCommandCompleteListener();
        if (l != null) l.CommandComplete(cmd);
      }
    }, "SendAsynchCommand " + cmd.CommandCode());
    t.setDaemon(true);
    t.start();
  }

  /** True when a node of that address can be reached from this process. */
  public static boolean isReachable(String address)
  {
    return nodes.containsKey(address) || HostLink.exists(address);
  }
}
