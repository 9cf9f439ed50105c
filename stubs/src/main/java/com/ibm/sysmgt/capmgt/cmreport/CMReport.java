// Stand-in for the performance report file. A report is a text file of lines
//   monitor|<id>|<monitor path>
//   system|<system name>
//   data|<system name>|<monitor id>|<value>
// Read, each system holds a value for each monitor of the report ("-" where it has none);
// written, only the monitors and systems the report still holds are kept. Listeners hear of a
// file that cannot be read or written (the message is the file's path).
package com.ibm.sysmgt.capmgt.cmreport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class CMReport
{
  private final Vector sysData = new Vector(), sysDataSort = new Vector(), monitorSort = new Vector();
  private final Hashtable monitors = new Hashtable();
  private final Vector<CMReportEventAdapter> listeners = new Vector<>();

  public void addCMReportEventListener(CMReportEventAdapter l) { listeners.add(l); }
  public void removeCMReportEventListener(CMReportEventAdapter l) { listeners.remove(l); }

  private void ioError(String file)
  {
    for (CMReportEventAdapter l : new ArrayList<>(listeners)) l.ioError(new CMReportEvent(file));
  }

  private SysData system(String name)
  {
    for (Object s : sysData) if (((SysData) s).getName().equals(name)) return (SysData) s;
    SysData s = new SysData(name);
    sysData.add(s);
    sysDataSort.add(s);
    return s;
  }

  /** Adds a system's value of a monitor. */
  public void add(String system, String monitor, String value)
  {
    if (!monitorSort.contains(monitor))
    {
      monitorSort.add(monitor);
      monitors.put(monitorSort.size(), monitor);
    }
    int id = monitorSort.indexOf(monitor) + 1;
    system(system).getMonDataHashtable().put(id, new MonData(id, value));
  }

  public void readReport(String file, boolean b)
  {
    sysData.clear();
    sysDataSort.clear();
    monitorSort.clear();
    monitors.clear();
    try
    {
      for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
      {
        String[] f = line.split("\\|");
        if (f[0].equals("monitor"))
        {
          monitors.put(Integer.valueOf(f[1]), f[2]);
          monitorSort.add(f[2]);
        }
        else if (f[0].equals("system")) system(f[1]);
        else if (f[0].equals("data")) system(f[1]).getMonDataHashtable().put(Integer.valueOf(f[2]), new MonData(Integer.parseInt(f[2]), f[3]));
      }
    }
    catch (IOException | RuntimeException e)
    {
      ioError(file);
    }
    for (Object s : sysData)
      for (Object id : monitors.keySet()) ((SysData) s).getMonDataHashtable().putIfAbsent(id, new MonData((Integer) id, null));
  }

  public void writeReport(String file, boolean b)
  {
    StringBuilder out = new StringBuilder();
    for (Object id : new TreeSet(monitors.keySet())) out.append("monitor|").append(id).append('|').append(monitors.get(id)).append('\n');
    for (Object s : sysData)
    {
      out.append("system|").append(s).append('\n');
      for (Object d : ((SysData) s).getMonDataHashtable().values())
        if (monitors.containsKey(((MonData) d).getMonID()) && !d.toString().equals("-"))
          out.append("data|").append(s).append('|').append(((MonData) d).getMonID()).append('|').append(d).append('\n');
    }
    try
    {
      Files.write(Paths.get(file), out.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException | RuntimeException e)
    {
      ioError(file);
    }
  }

  public Vector getSysDataVector() { return sysData; }
  public Vector getSysDataSortVector() { return sysDataSort; }
  public Vector getMonitorSortVector() { return monitorSort; }
  public Hashtable getMonitorHashtable() { return monitors; }
  public Object getMonitor(int id) { return monitors.get(id); }
}
