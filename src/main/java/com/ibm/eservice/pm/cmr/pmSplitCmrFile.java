package com.ibm.eservice.pm.cmr;

import com.ibm.eservice.pm.cmm.eServicePmConstants;
import com.ibm.sysmgt.capmgt.cmreport.CMReport;
import com.ibm.sysmgt.capmgt.cmreport.CMReportEvent;
import com.ibm.sysmgt.capmgt.cmreport.CMReportEventAdapter;
import com.ibm.sysmgt.capmgt.cmreport.MonData;
import com.ibm.sysmgt.capmgt.cmreport.SysData;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Splits a multiple system report into individual system reports.
 */
class pmSplitCmrFile implements eServicePmConstants {
	/**
	 * Records the base name of the file named at the end of an error message
	 * as a failure.
	 */
	public void getf(String error) {
		// The message is split on backslashes and the platform's separator, the last segment is
		// kept and cut at its first dot. For "...\reports\eServicePm1.cmr" this records
		// "eServicePm1". The last segment is expected to contain a dot.
		String fileName = null;
		StringTokenizer token = new StringTokenizer(error, "\\" + File.separator);
		while (token.hasMoreTokens()) {
			fileName = token.nextToken();
		}
		int index = fileName.indexOf(".");
		fileName = fileName.substring(0, index);
		failures.addElement(fileName);
	}

	/**
	 * failures is static and is emptied on each call, so it holds this split's failures. The
	 * returned Vector is that shared one.
	 */
	public Vector SplitCmr() {
		System.out.println("in splircmr");
		failures.removeAllElements();

		CMReport r = new CMReport();
		// Listener that records the reports that could not be read or written.
		CMReportEventAdapter cmListner = new CMReportEventAdapter() {
			public void ioError(CMReportEvent cmre) {
				errorMessage = cmre.getMessage();
				getf(errorMessage);
			}
		};

		r.addCMReportEventListener(cmListner);

		String path = pmReportAdmin.getITDirectorPath();

		File reportsDir = new File(path + "reports");

		FilenameFilter repFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return (name.startsWith("eServicePm") && name.endsWith(".cmr"));
			}
		};

		// list returns null if the directory is missing or unreadable. failures is then returned
		// without a new entry. An empty list adds "__error__".
		String[] repList = reportsDir.list(repFilter);

		if (repList != null) {
			if (Array.getLength(repList) > 0) {
				// Only the first matching file is processed.
				String report = path + "reports" + File.separator + repList[0];
				r.readReport(report, false);
				r.removeCMReportEventListener(cmListner);

				File reportDir = new File((path + "reports\\com\\ibm\\eService\\Pm").replace('\\', File.separatorChar));

				if (!reportDir.isDirectory()) {
					reportDir.mkdirs();
				}

				// Add all of the SysData objects into their own reports.
				for (int i = 0; i < r.getSysDataVector().size(); i++) {
					// Each system gets its own fresh copy read from the file, because the copy is
					// then stripped down to that one system.
					CMReport compositeReport = new CMReport();
					compositeReport.addCMReportEventListener(cmListner);

					System.out.println("reloading composite report");
					compositeReport.readReport(report, false);

					SysData sysData = null;

					Enumeration e = compositeReport.getSysDataSortVector().elements();

					while (e.hasMoreElements()) {
						sysData = (SysData) e.nextElement();

						if (sysData.getName().equals(r.getSysDataVector().elementAt(i).toString())) {
							break;
						}
					}

					// Both system vectors are reduced to the one system, so the written report
					// contains only it.
					compositeReport.getSysDataVector().removeAllElements();
					compositeReport.getSysDataVector().addElement(sysData);
					compositeReport.getSysDataSortVector().removeAllElements();
					compositeReport.getSysDataSortVector().addElement(sysData);

					for (Enumeration e1 = sysData.getMonDataHashtable().elements(); e1.hasMoreElements();) {
						MonData monData = (MonData) e1.nextElement();
						// Monitors whose data for this system prints as "-" are dropped from the
						// copy's sort vector and hashtable.
						if (monData.toString().equals("-")) {
							compositeReport.getMonitorSortVector().removeElement(
									compositeReport.getMonitor(monData.getMonID()));
							compositeReport.getMonitorHashtable().remove(new Integer(monData.getMonID()));
						}
					}

					System.out.println("writing ".concat(sysData.toString()));
					// One file per system, named after the system.
					compositeReport.writeReport((path + "reports\\com\\ibm\\eService\\Pm" + "\\"
							+ sysData.getName() + ".cmr").replace('\\', File.separatorChar), false);
					compositeReport.removeCMReportEventListener(cmListner);
				}
			} else {
				failures.addElement("__error__");
			}
		}
		return failures;
	}

	public static Vector failures = new Vector();

	public static String errorMessage = null;
}
