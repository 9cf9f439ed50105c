// Host stand-in: the host's data about its systems, from the files <TABLE>.data in the
// host data folder (system property twg.hostdata; by default a copy of the files shipped
// in stubs/ in the run folder). A file's first line names the columns as NAME:type
// (int, long, string, datetime as yyyy-MM-dd HH:mm:ss GMT), each further line is a row,
// fields split by '|'; the product's own tables are defined by the header lines of the
// files <TABLE>.table in the extensions folder. A file changed while the host runs is read again: the systems it
// adds, changes or drops are discovered as such.
package standin;

import com.tivoli.twg.engine.TWGDbException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public final class HostData
{
  private static File folder;
  private static final Map<String, Long> read = new HashMap<>();

  private HostData() {}

  static synchronized void load(File dir) throws IOException
  {
    folder = dir;
    File[] files = dir.listFiles((d, n) -> n.endsWith(".data"));
    if (files == null) throw new IOException("no host data in " + dir);
    Arrays.sort(files);
    for (File f : files) read(f, null);
    Thread t = new Thread(() -> {
      while (true)
      {
        try
        {
          Thread.sleep(2000);
          poll();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }, "host data");
    t.setDaemon(true);
    t.start();
  }

  /** Reads again the files that changed since they were read. */
  public static synchronized void poll() throws IOException
  {
    File[] files = folder.listFiles((d, n) -> n.endsWith(".data"));
    if (files == null) return;
    for (File f : files) if (!Objects.equals(read.get(f.getName()), f.lastModified())) read(f, null);
  }

  /** Reads the rows of one system from every file again. */
  public static synchronized void refresh(int moid) throws IOException
  {
    File[] files = folder.listFiles((d, n) -> n.endsWith(".data"));
    if (files != null) for (File f : files) read(f, moid);
  }

  private static LinkedHashMap<String, String> define(String table, String header)
  {
    LinkedHashMap<String, String> columns = new LinkedHashMap<>();
    for (String c : header.split("\\|"))
    {
      String[] nt = c.trim().split(":");
      columns.put(nt[0], nt.length > 1 ? nt[1] : "string");
    }
    Db.define(table, columns);
    return columns;
  }

  /** Defines the tables of the product, from the header lines of the files <TABLE>.table. */
  static void defineTables(File dir) throws IOException
  {
    File[] files = dir.listFiles((d, n) -> n.endsWith(".table"));
    if (files != null)
      for (File f : files)
        define(f.getName().substring(0, f.getName().length() - ".table".length()),
            Files.readAllLines(f.toPath(), StandardCharsets.UTF_8).get(0));
  }

  private static void read(File f, Integer only) throws IOException
  {
    String table = f.getName().substring(0, f.getName().length() - ".data".length());
    List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    read.put(f.getName(), f.lastModified());
    if (lines.isEmpty()) return;
    LinkedHashMap<String, String> columns = define(table, lines.get(0));
    if (!columns.containsKey(Db.MOID)) return;
    List<String> names = new ArrayList<>(columns.keySet());
    Map<Integer, List<Map<String, Object>>> rows = new TreeMap<>();
    for (String line : lines.subList(1, lines.size()))
    {
      if (line.trim().isEmpty()) continue;
      String[] v = line.split("\\|", -1);
      Map<String, Object> row = new LinkedHashMap<>();
      for (int i = 0; i < names.size(); i++) row.put(names.get(i), i < v.length ? v[i].trim() : null);
      int moid = Integer.parseInt(v[names.indexOf(Db.MOID)].trim());
      if (only == null || only == moid) rows.computeIfAbsent(moid, k -> new ArrayList<>()).add(row);
    }
    try
    {
      Db.replace(table, rows, only == null);
    }
    catch (TWGDbException e)
    {
      throw new IOException(f + ": " + e.getMessage());
    }
  }
}
