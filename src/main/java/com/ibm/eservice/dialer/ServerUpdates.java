/*
 * Collects distinct file names per server name, then sends each server one reconfiguration command
 * through a ServiceNode. AddUpdate finds or creates the server's entry via getServer, then adds
 * the file to it. sendRequests walks every entry in insertion order. Entries are never removed, so
 * calling sendRequests again resends everything.
 */
package com.ibm.eservice.dialer;

import com.ibm.eservice.base.ReconfigCmd;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Vector;

public class ServerUpdates {

	private Vector vUpdates = null; // just a vector of 'UpdatedServer' objects

	public ServerUpdates() {
		vUpdates = new Vector();
	}

	public boolean AddUpdate(String sServerName, String sFileName) {
		System.out.println("Adding update request, sn=" + sServerName + " file is " + sFileName);

		UpdatedServer update = getServer(sServerName);
		if (update == null) {
			System.out.println("Failed to find or create update for server \""+sServerName+"\"");
			return false;
		}
		update.addFile(sFileName);
		return true;
	}

	private UpdatedServer getServer(String sServerName) {
		Enumeration list = vUpdates.elements();
		while (list.hasMoreElements()) {
			UpdatedServer server = (UpdatedServer) list.nextElement();
			// Names match only when exactly equal, case included, so "A" and "a" get separate
			// entries.
			if (server.getName().compareTo(sServerName) == 0) {
				// found existing `UpdatedServer` entry
				return server;
			}
		}
		// create new `UpdatedServer` entry and add to `vUpdates` vector
		UpdatedServer server = new UpdatedServer(sServerName);
		try {
			vUpdates.addElement(server);
			return server;
		} catch (Exception e) {
			return null;
		}
	}

	public void sendRequests() {
		UpdatedServer svrUpdate = null;
		Enumeration update = vUpdates.elements();
		while (update.hasMoreElements()) {
			svrUpdate = (UpdatedServer) update.nextElement();
			updateServer(svrUpdate);
		}
	}

	private void updateServer(UpdatedServer svrUpdate) {		
		System.out.println("Requesting server " +svrUpdate.getName() + " reconfigures using " + svrUpdate.getFileList());
		try {
			ServiceNode sn = new ServiceNode();
			// The command gets the entry's own file vector, because getFileList returns it without
			// copying.
			ReconfigCmd cmd = new ReconfigCmd(svrUpdate.getName(), svrUpdate.getFileList()); 
			sn.SendCommand(cmd);
		} catch (ServiceNodeException sne) {
			sne.printStackTrace();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}

}
