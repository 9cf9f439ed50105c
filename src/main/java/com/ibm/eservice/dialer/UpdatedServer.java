package com.ibm.eservice.dialer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One server name plus its reconfiguration files, kept in insertion order without duplicates.
 */
public class UpdatedServer {

	private String sName;
	private Vector vFiles;

	public UpdatedServer(String sServer) {
		this.sName = sServer;
		this.vFiles = new Vector();
	}

	public String getName() {
		return sName;
	}

	public void addFile(String file) {
		// search and only add the file if not already in the list
		Enumeration e = vFiles.elements();
		while (e.hasMoreElements()) {
			String name = (String)e.nextElement();
			// Exact, case-sensitive match. A null file is added to an empty list but throws
			// NullPointerException once the list has entries.
			if (name.compareTo(file) == 0) {
				// Found an existing element, and added file won't be new
				return;
			}
		}
		vFiles.addElement(file);
	}

	public java.util.Enumeration getFiles() {
		return vFiles.elements();
	}

	/**
	 * Returns the live vector itself, so changes made by callers alter this server's list.
	 */
	public Vector getFileList() {
		return vFiles;
	}

}
