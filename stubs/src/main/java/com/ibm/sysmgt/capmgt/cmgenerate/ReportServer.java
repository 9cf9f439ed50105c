// Stand-in for the performance tools' report generator, the server of the report tasks made from
// ReportDefTask.properties; it runs in the host. Activating its subtask on systems writes one report
// (see CMReport) of the monitors the task data names (CMProperties "monitors": path,period,0,...
// or ALL_MONITORS) with each system's values from the host data table MONITORS, to the system
// path's reports folder as <task title>Report-<yyyy-MM-dd-HH-mm-ss>.cmr; rc 1 when no system
// has a value to report.
package com.ibm.sysmgt.capmgt.cmgenerate;

import com.ibm.sysmgt.capmgt.cmproperties.CMProperties;
import com.ibm.sysmgt.capmgt.cmreport.CMReport;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.LongValueSet;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.*;
import standin.Config;
import standin.Db;
import standin.Systems;
import standin.Tasks;

public class ReportServer implements TWGTaskServer
{
  private TWGTask task;

  public boolean serverActivate(TWGTask task)
  {
    this.task = task;
    return true;
  }

  public void serverDeactivate() {}
  public void subtaskDeactivate(TWGTaskActivation activation) {}
  public void run() {}

  public int subtaskActivate(TWGTaskActivation activation)
  {
    LongValueSet moids = activation.getMoid();
    Properties p = Tasks.properties(task.getID());
    if (moids == null || moids.Length() == 0 || p == null) return 0;
    CMProperties data = new CMProperties();
    try
    {
      data.load(new ByteArrayInputStream(Base64.getDecoder().decode(p.getProperty("TaskData", ""))));
    }
    catch (IOException e)
    {
      return 1;
    }
    List<String> asked = Arrays.asList(data.getProperty("monitors", "").split(","));
    CMReport report = new CMReport();
    for (int i = 0; i < moids.Length(); i++)
      for (Map<String, Object> r : Db.rows("MONITORS"))
        if (Integer.valueOf((int) moids.GetValue(i)).equals(r.get(Db.MOID))
            && (asked.get(0).equals("ALL_MONITORS") || asked.indexOf(r.get("PATH")) % 3 == 0))
          report.add(Systems.name((int) moids.GetValue(i)), (String) r.get("PATH"), (String) r.get("VALUE"));
    if (report.getSysDataVector().isEmpty()) return 1;
    File f = new File(Config.get("twg.system.path", ""), "reports" + File.separator + p.getProperty("Title")
        + "Report-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".cmr");
    f.getParentFile().mkdirs();
    report.writeReport(f.getPath(), false);
    return f.exists() ? 0 : 1;
  }
}
