// Host stand-in: the host's database, in memory. Tables have typed columns (int, long,
// string, datetime); a query takes the columns asked for and joins the tables on
// MANAGED_OBJ_ID; a stored row replaces the columns it names in the row of its system.
// Nodes TWGDbQuery (131077) and TWGDbUpdate (65537) answer as the host's do.
package standin;

import com.tivoli.twg.engine.*;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;

/**
 * Tables and rows live only in this JVM's memory and start empty on each run, so everything stored
 * is lost when the process exits, unlike the host, whose database keeps its tables between runs.
 */
public final class Db
{
  public static final String MOID = "MANAGED_OBJ_ID";

  static final class Table
  {
    final String name;
    final LinkedHashMap<String, String> types = new LinkedHashMap<>();
    final List<Map<String, Object>> rows = new ArrayList<>();

    Table(String name) { this.name = name; }
  }

  private static final Map<String, Table> tables = new LinkedHashMap<>();
  private static final List<Consumer<Set<Integer>>> listeners = new ArrayList<>();

  private Db() {}

  /** Defines a table (or adds columns to it); columns are name to type. */
  public static synchronized void define(String name, LinkedHashMap<String, String> columns)
  {
    tables.computeIfAbsent(name, Table::new).types.putAll(columns);
  }

  public static synchronized void clear(String table)
  {
    Table t = tables.get(table);
    if (t != null) t.rows.clear();
  }

  /** Called with the systems whose rows changed, after each change. */
  public static synchronized void addListener(Consumer<Set<Integer>> l) { listeners.add(l); }

  private static Table table(String name) throws TWGDbException
  {
    Table t = tables.get(name);
    if (t == null) throw new TWGDbException("no table " + name);
    return t;
  }

  private static Object convert(Table t, String column, Object value) throws TWGDbException
  {
    String type = t.types.get(column);
    if (type == null) throw new TWGDbException("no column " + t.name + "." + column);
    if (value == null || value.equals("") && !type.equals("string")) return null;
    switch (type)
    {
      case "int": return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
      case "long": return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
      case "datetime":
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Date) return ((Date) value).getTime();
        return parseDate(value.toString().trim());
      default: return value.toString();
    }
  }

  private static Long parseDate(String s) throws TWGDbException
  {
    for (String pattern : new String[] {TWGDbDates.DATETIME, TWGDbDates.DATE})
    {
      try
      {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.parse(s).getTime();
      }
      catch (ParseException e) { }
    }
    try { return Long.valueOf(s); }
    catch (NumberFormatException e) { throw new TWGDbException("not a date: " + s); }
  }

  private static int sqlType(String type)
  {
    switch (type)
    {
      case "int": return Types.INTEGER;
      case "long": return Types.BIGINT;
      case "datetime": return 101;
      default: return Types.VARCHAR;
    }
  }

  /** Stores rows; answers the systems whose rows changed. */
  public static Set<Integer> store(Collection<TWGDbStoreRow> rows) throws TWGDbException
  {
    Set<Integer> changed = new TreeSet<>();
    List<Consumer<Set<Integer>>> ls;
    synchronized (Db.class)
    {
      for (TWGDbStoreRow r : rows)
      {
        Table t = table(r.getTableName());
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 1; i <= r.getColumns().size(); i++)
          values.put((String) r.getColumns().get(i - 1), convert(t, (String) r.getColumns().get(i - 1), r.getValueAt(i)));
        Object moid = values.get(MOID);
        Map<String, Object> row = null;
        if (moid != null) for (Map<String, Object> x : t.rows) if (moid.equals(x.get(MOID))) row = x;
        if (row == null)
        {
          row = new HashMap<>();
          t.rows.add(row);
        }
        else if (row.entrySet().containsAll(values.entrySet())) continue;
        row.putAll(values);
        if (moid != null) changed.add((Integer) moid);
      }
      ls = new ArrayList<>(listeners);
    }
    if (!changed.isEmpty()) for (Consumer<Set<Integer>> l : ls) l.accept(changed);
    return changed;
  }

  /**
   * Sets the rows of the systems given; with all, the systems not given lose theirs. The
   * systems whose rows differ count as changed.
   */
  static void replace(String table, Map<Integer, List<Map<String, Object>>> given, boolean all) throws TWGDbException
  {
    Set<Integer> changed = new TreeSet<>();
    List<Consumer<Set<Integer>>> ls;
    synchronized (Db.class)
    {
      Table t = table(table);
      Map<Integer, List<Map<String, Object>>> old = new HashMap<>();
      for (Map<String, Object> r : t.rows) old.computeIfAbsent((Integer) r.get(MOID), k -> new ArrayList<>()).add(r);
      Set<Integer> moids = new TreeSet<>(given.keySet());
      if (all) moids.addAll(old.keySet());
      for (int m : moids)
      {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : given.getOrDefault(m, Collections.emptyList()))
        {
          Map<String, Object> row = new HashMap<>();
          for (Map.Entry<String, Object> e : r.entrySet()) row.put(e.getKey(), convert(t, e.getKey(), e.getValue()));
          rows.add(row);
        }
        if (rows.equals(old.getOrDefault(m, Collections.emptyList()))) continue;
        t.rows.removeIf(r -> Integer.valueOf(m).equals(r.get(MOID)));
        t.rows.addAll(rows);
        changed.add(m);
      }
      ls = new ArrayList<>(listeners);
    }
    if (!changed.isEmpty()) for (Consumer<Set<Integer>> l : ls) l.accept(changed);
  }

  /** Removes the rows of a system from a table. */
  public static void remove(String table, int moid)
  {
    List<Consumer<Set<Integer>>> ls;
    synchronized (Db.class)
    {
      Table t = tables.get(table);
      if (t == null || !t.rows.removeIf(r -> Integer.valueOf(moid).equals(r.get(MOID)))) return;
      ls = new ArrayList<>(listeners);
    }
    for (Consumer<Set<Integer>> l : ls) l.accept(Collections.singleton(moid));
  }

  /** The value of one column in the rows of one system (the first such row). */
  public static synchronized Object value(String table, int moid, String column)
  {
    Table t = tables.get(table);
    if (t == null) return null;
    for (Map<String, Object> r : t.rows) if (Integer.valueOf(moid).equals(r.get(MOID))) return r.get(column);
    return null;
  }

  /** The systems that have a row in the table whose column passes the filter. */
  public static synchronized Set<Integer> matching(TWGDbColumnFilter f)
  {
    Set<Integer> s = new TreeSet<>();
    Table t = tables.get(f.getTableName());
    if (t != null) for (Map<String, Object> r : t.rows) if (f.passes(r.get(f.getColumnName()))) s.add((Integer) r.get(MOID));
    return s;
  }

  public static synchronized List<Map<String, Object>> rows(String table)
  {
    Table t = tables.get(table);
    List<Map<String, Object>> l = new ArrayList<>();
    if (t != null) for (Map<String, Object> r : t.rows) l.add(new HashMap<>(r));
    return l;
  }

  public static synchronized TWGDbResultSet query(TWGDbQueryParms p) throws TWGDbException
  {
    List<TWGDbQueryField> fields = p.getFields();
    if (fields.isEmpty()) throw new TWGDbException("no columns");
    List<String> names = new ArrayList<>();
    String[] cols = new String[fields.size()];
    int[] types = new int[fields.size()];
    for (int i = 0; i < cols.length; i++)
    {
      TWGDbQueryField f = fields.get(i);
      Table t = table(f.getTableName());
      String type = t.types.get(f.getColumnTokenName());
      if (type == null) throw new TWGDbException("no column " + f);
      cols[i] = f.getColumnTokenName();
      types[i] = sqlType(type);
      if (!names.contains(t.name)) names.add(t.name);
    }
    TWGDbColumnFilter filter = p.getColumnFilter();
    if (filter != null && !names.contains(filter.getTableName())) names.add(filter.getTableName());
    List<Map<String, Map<String, Object>>> joined = new ArrayList<>();
    for (Map<String, Object> r : table(names.get(0)).rows)
    {
      Map<String, Map<String, Object>> m = new HashMap<>();
      m.put(names.get(0), r);
      joined.add(m);
    }
    for (String n : names.subList(1, names.size()))
    {
      List<Map<String, Map<String, Object>>> next = new ArrayList<>();
      for (Map<String, Map<String, Object>> m : joined)
        for (Map<String, Object> r : table(n).rows)
          if (Objects.equals(r.get(MOID), m.get(names.get(0)).get(MOID)))
          {
            Map<String, Map<String, Object>> m2 = new HashMap<>(m);
            m2.put(n, r);
            next.add(m2);
          }
      joined = next;
    }
    TWGDbResultSet rs = new TWGDbResultSet(new TWGDbResultSetMetaData(cols, types), cols.length);
    for (Map<String, Map<String, Object>> m : joined)
    {
      if (filter != null && !filter.passes(m.get(filter.getTableName()).get(filter.getColumnName()))) continue;
      TWGDbRow row = new TWGDbRow();
      for (TWGDbQueryField f : fields) row.addColumnValue(f.getColumnTokenName(), m.get(f.getTableName()).get(f.getColumnTokenName()));
      rs.addRow(row);
    }
    return rs;
  }

  static void register() throws ServiceNodeException
  {
    new ServiceNode("TWGDbQuery")
    {
      public boolean CommandReceived(Command c)
      {
        try
        {
          c.AddObjectAsOutputParm(query(((TWGDbCreateQueryCmd) c.GetObjectFromInputParm(0)).getQueryParms()));
          c.SetReturnCode(0);
        }
        catch (Exception e)
        {
          System.err.println("TWGDbQuery: " + e);
          c.SetReturnCode(c.CommandCode() == 131077 ? 1 : 4099);
        }
        return true;
      }
    }.Create();
    new ServiceNode("TWGDbUpdate")
    {
      public boolean CommandReceived(Command c)
      {
        try
        {
          store(((TWGDbStoreRowsCmd) c.GetObjectFromInputParm(0)).getRows());
          c.SetReturnCode(0);
        }
        catch (Exception e)
        {
          System.err.println("TWGDbUpdate: " + e);
          c.SetReturnCode(c.CommandCode() == 65537 ? 1 : 4099);
        }
        return true;
      }
    }.Create();
  }
}
