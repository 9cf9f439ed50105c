/*
 * Keeps local configuration files in step with the catcher servers. getUpdates reads the Tivoli
 * paths and fetches a version list. updateFiles downloads each file whose listed version differs
 * from the saved local list into the classes directory, then sends one config-updated command to
 * each service node named for a replaced file. Every download goes through
 * getInputStreamFromCatcher, which leaves the open connection in m_http for the reading method to
 * disconnect.
 */
package com.ibm.eservice.dialer;

import com.tivoli.twg.engine.TWGConfigProperties;
import com.tivoli.twg.engine.TWGConfigPropertiesRemote;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class eServiceDialerUpdateConfig implements DialerConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	/**
	 * Holds only the latest request's connection, so each download must be read and disconnected
	 * before the next request replaces it.
	 */
	private HttpURLConnection m_http = null;


	// Get updates from catchers
	public boolean getUpdates() {
		boolean bGotPaths = false;

		try {
			String sFile = new String();
			ServiceNode sn = new ServiceNode();
			// The system path is joined directly to "classes\", so it must already end in a
			// separator; any failure here leaves bGotPaths false and nothing is downloaded.
			sTivoliClassesPath = new String(TWGConfigPropertiesRemote.get(sn,"twg.system.path", "") + "classes\\");
			System.out.println("sTivoliClassesPath = " + sTivoliClassesPath);
			sPersistentDataPath = new String(TWGConfigPropertiesRemote.get(sn,"twg.persistent.data.path", ""));
			System.out.println("sPersistentDataPath = " + sPersistentDataPath);
			bGotPaths = true;
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
			if (sTivoliClassesPath == null) {System.out.println("sTivoliClassesPath is null");}
			if (sPersistentDataPath == null) {System.out.println("sPersistentDataPath is null");}
		}

		if (bGotPaths == true) {
			// A null version list, meaning no host answered, makes updateFiles return false.
			return updateFiles(getFileVersionsFromCatcher("/configlist.properties"));
		}
		else {
			System.out.println("eServiceDialerUpdateConfig.updateFiles() - Cannot find Tivoli paths");
			return false;
		}
	}

	private Properties getFileVersionsFromCatcher(String sFile) {

		Properties props = null;
		InputStream istream = null;
		int iHTTPResponse = 0;

		istream = getInputStreamFromCatcher(sFile);
		if (istream != null) {
			props = new Properties();
			try {
				props.load(istream);
			}
			catch(IOException e) {
				System.out.println("IOException: eServiceDialerUpdateConfig.getFileVersionsFromCatcher() - cannot read properties file from server - Versions file not found");
				props = null;
			}
			finally {
				try { istream.close(); } catch(IOException ioe) {}
				m_http.disconnect();
			}
		}
		
		return props;
	}
	
	private InputStream getInputStreamFromCatcher(String sFile) {
		URL url = null;
		InputStream istream = null;
		int iResponse = 0;
		String sResponse = null;
		boolean bFound = false;
		int nHost = 1;

		// Host 1 is tried first and host 2 only after a failure; the loop stops after host 2
		// because nHost then reaches 3.
		do {
			try {
				eServiceDialerConnectionManager eSDCM = eServiceDialerConnectionManager.instance();
				if (DEBUG) System.out.println("Connecting to host# " + nHost + " (" + eSDCM.getHostName(nHost) + ")");
				url = new URL("http",eSDCM.getHostName(nHost),eSDCM.getPortNumber(),sFile);
				m_http = (HttpURLConnection) url.openConnection();
				m_http.setDoInput(true);
				m_http.setRequestMethod("GET");
				m_http.setRequestProperty("Accept-Charset", "iso-8859-1");
		
				// Check response code
				iResponse = m_http.getResponseCode();
				sResponse = m_http.getResponseMessage();
				
				// An error status such as 404 makes getInputStream throw an IOException, so that
				// host counts as failed and the next one is tried.
				istream = m_http.getInputStream();
				bFound = true;
			}
			catch(MalformedURLException e) {
				System.out.println("MalformedURLException: eServiceDialerUpdateConfig.getInputStreamFromCatcher()");
			}
			catch(IOException e) {
				System.out.println("IOException: eServiceDialerUpdateConfig.getInputStreamFromCatcher() - File not found: " + sFile);
			}
			if (!bFound) nHost++;
		} while (!bFound && nHost < 3);
		
		return istream;
	}

	private String readFileFromCatcher(String sFile) {
		String sOut = null;
		StringBuffer sbBuffer = null;
		BufferedInputStream bis = null;
		InputStream istream = null;

		istream = getInputStreamFromCatcher(sFile);
		if (istream != null) {
			bis = new BufferedInputStream(istream);
			try {
				sOut = new String();
				sbBuffer = new StringBuffer();
				int bValue;
				// Each byte becomes one char of the same value (0 to 255), and replaceFile writes
				// with ISO-8859-1, so the downloaded bytes are saved unchanged.
				while ((bValue = bis.read()) != -1) {
					sbBuffer.append((char) bValue);
				}
				bis.close();

				sOut = sbBuffer.toString();
				if (DEBUG) {
					System.out.println("File list returned from server:");
					System.out.println(sOut);
					System.out.println();
				}
			}
			catch(IOException ioe) {
				ioe.printStackTrace();
				sOut = null;
			}
			finally {
				try { bis.close(); } catch(IOException ioe) {}
				m_http.disconnect();
			}
		}
		return sOut;
	}

	private boolean updateFiles(Properties serverVersions) {
		int iFileIndex = 0;
		int iFilesUpdated = 0;
		int iFilesRequiringUpdate = 0;
		Properties localVersions = null;
		Vector vServiceNodes = new Vector();

		if (serverVersions == null) return false;

		// A missing local list becomes an empty one, so every file whose server version is not "0"
		// is downloaded.
		localVersions = readProps(sPersistentDataPath + "/configlist.properties");
		if (localVersions == null) {
			localVersions = new Properties();
		}
	
		while(true) {
			// Entries are indexed from 0 (config.file.0.name, .version, .servicenode), and the
			// scan stops at the first index with no name.
			Object[] formObj = {new Integer(iFileIndex++)};
			
			// Check if there is another entry in Properties for this file
			String sKey = MessageFormat.format("config.file.{0}.name",formObj);
			String sFileName = serverVersions.getProperty(sKey);
			if (sFileName == null) {
				// If no more entries in properties object, all files are checked
				break;
			}

			// For this file, check if current version on server is different from local version
			sKey = MessageFormat.format("config.file.{0}.version",formObj);
			try {
				String sServerVersion = serverVersions.getProperty(sKey,"0");
				String sLocalVersion = localVersions.getProperty(sKey,"0");
				// Versions are compared as plain strings, so any difference triggers a
				// replacement, not only a higher version.
				if (sServerVersion.compareTo(sLocalVersion) != 0) {
					// Version has changed, replace file
					iFilesRequiringUpdate++;
					// Only a successful write counts as updated and lets that file's service node
					// be notified.
					if(replaceFile(sTivoliClassesPath, sFileName) == true) {
						iFilesUpdated++;
						sKey = MessageFormat.format("config.file.{0}.servicenode",formObj);
						String sNode = serverVersions.getProperty(sKey,"");
						if (sNode.length() > 0) {
							// Add servicenode to update list only if file updated ok.
							addServiceNodeToUpdateList(vServiceNodes,sNode);
						}
					}
				}
			}
			catch(NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}

		// Updates complete, inform service nodes
		sendUpdateCommandsToServiceNodes(vServiceNodes);
		// If any changed file failed, the local version list is left as it was, so those files
		// still differ next time and are retried.
		if (iFilesRequiringUpdate > 0) {
			System.out.println("eServiceDialerUpdateConfig.updateFiles() - " + new Integer(iFilesUpdated).toString() + " of " + new Integer(iFilesRequiringUpdate).toString() + " configuration file" + ((iFilesUpdated != 1) ? "s" : "") + " updated");
			if (iFilesUpdated == iFilesRequiringUpdate) {
				// The version list is fetched again from the catcher and saved as the new local
				// reference.
				replaceFile(sPersistentDataPath, "/configlist.properties");
				System.out.println("eServiceDialerUpdateConfig.updateFiles() - Local version file updated");
			}
			else {
					System.out.println("eServiceDialerUpdateConfig.updateFiles() - Some configuration files not found. Update will be repeated during next data tranfer.");
			}
		}
		
		return true;
	}


	// Checks if object/node is in Vector.
	// If object is not in Vector, it is added.
	// If object is added, method returns true, if already in Vector, returns false
	private boolean addServiceNodeToUpdateList(Vector vServiceNodes, String sServiceNode) {
		boolean bFound = false;
		Enumeration e = vServiceNodes.elements();

		// Because of this check, each node is listed once and gets one command per run, however
		// many of its files changed.
		while (bFound != true && e.hasMoreElements()) {
			if (((String) e.nextElement()).compareTo(sServiceNode) == 0) bFound = true;
		}

		if (bFound != true) vServiceNodes.addElement(sServiceNode);

		return !bFound;
	}

	private void sendUpdateCommandsToServiceNodes(Vector vServiceNodes) {
		Enumeration e = vServiceNodes.elements();

		while (e.hasMoreElements()) {
			informServiceNodeOfUpdate((String) e.nextElement());
		}
	}

	private Properties readProps(String sFileName) {
		Properties props = null;

		try {
			// If the file cannot be opened, null is returned; if loading fails after opening, a
			// partly filled Properties object is returned.
			FileInputStream iStream = new FileInputStream(sFileName);
			try {
				props = new Properties();
				props.load(iStream);
			} finally {
				iStream.close();
			}
		}
		catch(FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		catch(IOException ioe) {
			ioe.printStackTrace();
		}

		return props;
	}

	// Downloads file from the catcher and writes it under the given local path
	private boolean replaceFile(String sPathName, String sFileName) {
		boolean bSuccess = false;
		String sConfig = null;

		// The same name serves as the catcher URL path and as the local file name below sPathName.
		sConfig = readFileFromCatcher(sFileName);

		// Replace local version
		if (sConfig != null) {
			try {
				// The check runs before any file is opened, so a name that leaves the target
				// directory writes nothing and returns false.
				if (!isWithinPath(sPathName, sFileName)) {
					System.out.println("eServiceDialerUpdateConfig.replaceFile() - file name outside target path: " + sFileName);
					return false;
				}
				OutputStreamWriter oWriter= new OutputStreamWriter(new FileOutputStream(sPathName + sFileName), "ISO-8859-1");
				try {
					oWriter.write(sConfig);
				} finally {
					oWriter.close();
				}
				bSuccess = true;

			} catch(IOException f){
				System.out.println("IOException:: eServiceDialerUpdateConfig.replaceFile() - file not found: " + sFileName);
				bSuccess = false;
			}
		}
		return bSuccess;
	}

	// Checks that the file name resolves to a location below the given path
	private static boolean isWithinPath(String sPathName, String sFileName) throws IOException {
		// Canonical forms resolve ".." and links. Example: base C:\tw\classes with name "..\x"
		// resolves to C:\tw\x, which fails the prefix test.
		File base = new File(sPathName.length() > 0 ? sPathName : ".").getCanonicalFile();
		File target = new File(base, sFileName).getCanonicalFile();
		String sBase = base.getPath();
		// The trailing separator stops a sibling such as C:\tw\classes2 from matching
		// C:\tw\classes.
		if (!sBase.endsWith(File.separator)) {
			sBase += File.separator;
		}
		return target.getPath().startsWith(sBase);
	}

	// Issue config-updated command to relevant service node
	private void informServiceNodeOfUpdate(String sNode) {

		try {
			ServiceNode sn = new ServiceNode();
			// sendUpdateCommandsToServiceNodes calls this once per node, so a failure for one node
			// is printed and the remaining nodes are still sent the command.
			Command cmd = new Command(1L); // Config-updated command
			cmd.SetDestinationAddress(sNode);
			sn.SendCommand(cmd);
		}
		catch(ServiceNodeException sne) {
			sne.printStackTrace();
		}
		catch(InterruptedException ie) {
			ie.printStackTrace();
		}
	}


	public static void main(String argv[]) {
		boolean bContinue = true;
		eServiceDialerUpdateConfig updateConfig;

		// Set debug mode
		DEBUG = true;
		// Initialise TWG configuration
		TWGConfigProperties.initialize();

		updateConfig = new eServiceDialerUpdateConfig();
		
		while (bContinue == true) {
			updateConfig.getUpdates();
		}
	}

	/**
	 * Set by getUpdates and read by updateFiles and replaceFile; being static, they are shared by
	 * all instances.
	 */
	private static String sPersistentDataPath = null;
	private static String sTivoliClassesPath = null;
	private static boolean DEBUG = true;
}
