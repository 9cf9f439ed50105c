// Outside-program stand-in: the local modem dialer service. It listens where the program dials
// it, at the address of this machine's host name (InetAddress.getLocalHost()), at a port of its
// own, which it writes to IGNPort.properties (key PortNumber) in the host's persistent data
// folder, where its clients read it. Byte protocol: the client says "eService: HELLO" and is
// answered "HELLO: eService"; then each request is one command byte, for a configuration item
// followed by the item's text, and each answer is the command's acknowledgement byte and a
// status byte (1 done, 0 not): configuration items 0x0C-0x11 (account, user, password, name
// servers 1 and 2, phone number; acknowledged 0x12), dial 0x02 (0x03; fails without a phone
// number), break 0x04 (0x05), status 0x06 (0x07; 1 while the line is up), in use 0x08 (0x09),
// idle 0x0A (0x0B); 0x01 ends the connection.
package standin;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Dialer
{
  private static volatile String line, account;

  private Dialer() {}

  /** The number dialled while the line is up, else null. */
  public static String line() { return line; }

  /** The account name the service was last configured with, else null. */
  public static String account() { return account; }

  static void start(File data) throws IOException
  {
    ServerSocket server = new ServerSocket(0, 50, InetAddress.getLocalHost());
    try (Writer w = new FileWriter(new File(data, "IGNPort.properties")))
    {
      w.write("PortNumber=" + server.getLocalPort() + "\n");
    }
    Thread t = new Thread(() -> {
      while (true)
      {
        try
        {
          Socket s = server.accept();
          Thread c = new Thread(() -> serve(s), "dialer client");
          c.setDaemon(true);
          c.start();
        }
        catch (IOException e)
        {
          return;
        }
      }
    }, "dialer");
    t.setDaemon(true);
    t.start();
  }

  private static void serve(Socket s)
  {
    Map<Integer, String> items = new HashMap<>();
    byte[] b = new byte[1024];
    try (s; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream())
    {
      int n = in.read(b);
      if (n <= 0 || !new String(b, 0, n, StandardCharsets.ISO_8859_1).equals("eService: HELLO")) return;
      out.write("HELLO: eService".getBytes(StandardCharsets.ISO_8859_1));
      while ((n = in.read(b)) > 0 && b[0] != 0x01)
      {
        int cmd = b[0], status = 1, ack = cmd + 1;
        if (cmd >= 0x0C && cmd <= 0x11)
        {
          items.put(cmd, new String(b, 1, n - 1, StandardCharsets.ISO_8859_1));
          if (cmd == 0x0C) account = items.get(cmd);
          ack = 0x12;
        }
        else if (cmd == 0x02)
        {
          String phone = items.get(0x11);
          if (phone == null || phone.isEmpty()) status = 0;
          else line = phone;
        }
        else if (cmd == 0x04) line = null;
        else if (cmd == 0x06) status = line != null ? 1 : 0;
        else if (cmd != 0x08 && cmd != 0x0A) status = 0;
        out.write(new byte[] {(byte) ack, (byte) status});
      }
    }
    catch (IOException e)
    {
      // the client went away
    }
  }
}
