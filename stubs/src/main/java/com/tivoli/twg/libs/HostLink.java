// Stand-in for the host's connection between processes: the host process serves its
// service nodes on a loopback port (system property twg.host.port); any other process
// reaches them, and is reached by them, through one connection to that port.
package com.tivoli.twg.libs;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class HostLink
{
  public static final int DEFAULT_PORT = 17290;
  private static final int SEND = 1, REPLY = 2, REGISTER = 3, UNREGISTER = 4, EXISTS = 5;

  private static volatile boolean serving;
  private static Link client;

  private HostLink() {}

  static String processId() { return String.valueOf(ProcessHandle.current().pid()); }

  public static int port() { return Integer.getInteger("twg.host.port", DEFAULT_PORT); }

  /** Called by the host's start: from now on this process is the host. */
  public static void serve() throws IOException
  {
    ServerSocket server = new ServerSocket(port(), 50, InetAddress.getLoopbackAddress());
    serving = true;
    Thread t = new Thread(() -> {
      while (true)
      {
        try { new Link(server.accept()); }
        catch (IOException e) { return; }
      }
    }, "HostLink accept");
    t.setDaemon(true);
    t.start();
  }

  public static boolean isHost() { return serving; }

  static boolean exists(String address)
  {
    if (ServiceNode.nodes.containsKey(address)) return true;
    Link l = client();
    return l != null && Boolean.TRUE.equals(l.call(new Msg(EXISTS, address, null)).flag);
  }

  static void announce(String address)
  {
    Link l = client();
    if (l != null) l.post(new Msg(REGISTER, address, null));
  }

  static void withdraw(String address)
  {
    Link l = client();
    if (l != null) l.post(new Msg(UNREGISTER, address, null));
  }

  static Command send(Command request)
  {
    Link l = client();
    return l == null ? null : l.call(new Msg(SEND, request.DestinationAddress(), request)).command;
  }

  private static synchronized Link client()
  {
    if (serving) return null;
    if (client == null || client.closed)
    {
      try { client = new Link(new Socket(InetAddress.getLoopbackAddress(), port())); }
      catch (IOException e) { client = null; }
    }
    return client;
  }

  private static final class Msg implements Serializable
  {
    private static final long serialVersionUID = 1L;
    int kind;
    long id;
    String address;
    Command command;
    Boolean flag;

    Msg(int kind, String address, Command command)
    {
      this.kind = kind;
      this.address = address;
      this.command = command;
    }
  }

  /** One connection; both ends send commands and answer them. */
  private static final class Link
  {
    private final ObjectOutputStream out;
    private final Map<Long, CompletableFuture<Msg>> pending = new ConcurrentHashMap<>();
    private final Map<String, ServiceNode> proxies = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    volatile boolean closed;

    Link(Socket socket) throws IOException
    {
      out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      Thread t = new Thread(() -> read(in), "HostLink reader");
      t.setDaemon(true);
      t.start();
    }

    private void read(ObjectInputStream in)
    {
      try
      {
        while (true)
        {
          Msg m = (Msg) in.readObject();
          if (m.kind == REPLY)
          {
            CompletableFuture<Msg> f = pending.remove(m.id);
            if (f != null) f.complete(m);
          }
          else
          {
            Thread t = new Thread(() -> answer(m), "HostLink " + m.address);
            t.setDaemon(true);
            t.start();
          }
        }
      }
      catch (Exception e)
      {
        closed = true;
        for (String a : proxies.keySet()) ServiceNode.nodes.remove(a, proxies.get(a));
        for (CompletableFuture<Msg> f : pending.values()) f.complete(new Msg(REPLY, null, null));
      }
    }

    private void answer(Msg m)
    {
      Msg reply = new Msg(REPLY, m.address, null);
      reply.id = m.id;
      switch (m.kind)
      {
        case SEND:
          ServiceNode target = ServiceNode.nodes.get(m.address);
          if (target != null)
          {
            try
            {
              target.deliver(m.command);
              reply.command = m.command;
            }
            catch (RuntimeException e)
            {
              e.printStackTrace();
            }
          }
          break;
        case REGISTER:
          try
          {
            ServiceNode proxy = new Proxy(m.address, this);
            proxies.put(m.address, proxy);
            ServiceNode.nodes.put(m.address, proxy);
          }
          catch (ServiceNodeException e) { }
          return;
        case UNREGISTER:
          ServiceNode p = proxies.remove(m.address);
          if (p != null) ServiceNode.nodes.remove(m.address, p);
          return;
        case EXISTS:
          reply.flag = ServiceNode.nodes.containsKey(m.address);
          break;
        default:
          return;
      }
      post(reply);
    }

    synchronized void post(Msg m)
    {
      try
      {
        out.writeObject(m);
        out.reset();
        out.flush();
      }
      catch (IOException e)
      {
        closed = true;
      }
    }

    Msg call(Msg m)
    {
      m.id = ids.incrementAndGet();
      CompletableFuture<Msg> f = new CompletableFuture<>();
      pending.put(m.id, f);
      post(m);
      if (closed) return new Msg(REPLY, null, null);
      return f.join();
    }
  }

  /** The host's view of a node that lives in another process. */
  private static final class Proxy extends ServiceNode
  {
    private final Link link;

    Proxy(String address, Link link) throws ServiceNodeException
    {
      super(address);
      this.link = link;
    }

    boolean deliver(Command command)
    {
      Command reply = link.call(new Msg(SEND, Address(), command)).command;
      if (reply == null) throw new IllegalStateException("no service node " + Address());
      command.takeReply(reply);
      return true;
    }
  }
}
