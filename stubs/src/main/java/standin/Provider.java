// Outside-program stand-in: the service provider's receiving server (HTTP). It listens on
// loopback at each port that the country server files eServiceServer.<n>.properties name. A
// POST to a servlet those files name is a document: it is kept in the run folder's
// provider/received folder, numbered in order of arrival, and answered with return-code 100; a
// problem record (netfinity-alert) is also given the number, branch and country the provider
// assigns it. A GET serves a file of provider/files (the configuration list
// /configlist.V1_1.properties and the files it names), or answers 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Provider
{
  private static final Set<String> servlets = new HashSet<>();
  private static File received, files;
  private static int count;

  private Provider() {}

  static void start(File run) throws IOException
  {
    received = new File(run, "provider/received");
    files = new File(run, "provider/files");
    received.mkdirs();
    files.mkdirs();
    count = received.list().length;
    Set<Integer> ports = new HashSet<>();
    for (int n = 1;; n++)
    {
      Properties p = new Properties();
      try (InputStream in = Provider.class.getResourceAsStream("/com/ibm/eservice/enable/store/eServiceServer." + n + ".properties"))
      {
        if (in == null) break;
        p.load(in);
      }
      servlets.add(p.getProperty("ServletName"));
      int port = Integer.parseInt(p.getProperty("PortNumber"));
      if (!ports.add(port)) continue;
      HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      s.createContext("/", Provider::handle);
      s.start();
    }
  }

  private static void handle(HttpExchange x) throws IOException
  {
    String path = x.getRequestURI().getPath();
    File f = new File(files, path);
    byte[] reply = new byte[0];
    int code = 200;
    if (x.getRequestMethod().equals("POST") && servlets.contains(path))
      reply = receive(x.getRequestBody().readAllBytes()).getBytes(StandardCharsets.ISO_8859_1);
    else if (x.getRequestMethod().equals("GET") && f.isFile())
      reply = Files.readAllBytes(f.toPath());
    else
      code = 404;
    x.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
    try (OutputStream out = x.getResponseBody())
    {
      out.write(reply);
    }
  }

  private static synchronized String receive(byte[] doc) throws IOException
  {
    String n = String.format("%05d", ++count);
    Files.write(new File(received, n + ".xml").toPath(), doc);
    String s = new String(doc, StandardCharsets.ISO_8859_1);
    if (!s.contains("<netfinity-alert")) return "<response return-code=\"100\"/>";
    Matcher m = Pattern.compile(" country=\"([^\"]*)\"").matcher(s);
    String country = m.find() ? m.group(1) : "";
    return "<response return-code=\"100\" pmr-num=\"" + n + "\" branch-num=\""
        + String.format("%03d", Math.abs(country.hashCode()) % 1000) + "\" country-code=\"" + country + "\"/>";
  }
}
