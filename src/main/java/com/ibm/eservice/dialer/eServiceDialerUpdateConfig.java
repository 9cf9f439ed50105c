/*
 * Pulls configuration files from an HTTP server, the data catcher, whenever their entries in a
 * remote list differ from a locally stored copy of that list. getUpdates reads two install paths
 * from the Tivoli configuration into static fields, fetches the remote list and hands it to
 * updateFiles, which compares it entry by entry and calls replaceFile for each file that must be
 * refreshed. The list fetch and every file fetch go through getInputStreamFromCatcher, which tries
 * up to two hosts and keeps the open connection in m_http. When every needed file has been
 * written, the local list is overwritten so the next run starts in sync.
 */
package com.ibm.eservice.dialer;

import com.tivoli.twg.engine.TWGConfigProperties;
import com.tivoli.twg.engine.TWGConfigPropertiesRemote;
import com.tivoli.twg.libs.ServiceNode;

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
import java.util.Properties;

/**
 * The eServiceDialerUpdateConfig class handles the update of configuration files
 * from the server.
 * <br><br>
 * The update process is started by calling getUpdates().
 */

public class eServiceDialerUpdateConfig implements DialerConstants
{

  private static final String	COPYRIGHT       = "(C) Example Corp. 2000";
  

  /**
   * Holds the connection opened by the latest getInputStreamFromCatcher call;
   * getFileVersionsFromCatcher disconnects it after reading, so no other fetch may run between
   * opening and closing that stream.
   */
  private HttpURLConnection m_http = null;
	
  /**
  * Public constructor
  */
  public eServiceDialerUpdateConfig() 
  {
  }
	
  
  /**
  * Public method called to perform the updates
  * 
  * @return false if the Tivoli paths or the server's file list could not be obtained
  */
  public boolean getUpdates()
  {
    System.out.println("#### eServiceDialerUpdateConfig.getUpdates");
    
    //  Ask the Tivoli service node for the classes and persistent data paths.
    boolean bGotPaths = false;
    try
    {
			String			sNodeName = new String();
      ServiceNode sn = new ServiceNode();
      // replaceFile appends each listed file name straight onto this path, which is the system
      // path plus "classes" and a trailing separator.
      sTivoliClassesPath = new String(TWGConfigPropertiesRemote.get(sn, "twg.system.path", "") + "classes" + File.separator);
      System.out.println("sTivoliClassesPath = " + sTivoliClassesPath);
      sPersistentDataPath = new String(TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", ""));
      System.out.println("sPersistentDataPath = " + sPersistentDataPath);

      bGotPaths = true;
    } 
    catch (Exception e)
    {
      System.out.println( e.getMessage());
      if (sTivoliClassesPath == null) System.out.println("sTivoliClassesPath is null");
      if (sPersistentDataPath == null) System.out.println("sPersistentDataPath is null");

    }
    // Both static paths must be set before updateFiles runs, because replaceFile writes relative
    // to them.
    if (bGotPaths)
    	return(updateFiles(getFileVersionsFromCatcher("/configlist.V1_1.properties")));
    else
    {
      System.out.println("eServiceDialerUpdateConfig.updateFiles() - Cannot find Tivoli paths");
      return(false);
    }
    
  }


  /**
   * Method fetches the versions of files from the server
   */
  private Properties getFileVersionsFromCatcher(String sFileName)
  {
    Properties props = null;
    InputStream is = null;
    int iHTTPResponse = 0;
    
    is = getInputStreamFromCatcher(sFileName);
    // A null stream means neither host answered, and the null result makes updateFiles report
    // nothing to do.
    if (is != null)
    {
			props = new Properties();
			try
			{
				props.load(is);
			} catch (IOException e)
			{
				System.out.println("IOException: eServiceDialerUpdateConfig.getFileVersionsFromCatcher() - cannot read properties file from server - Versions file not found");
				props = null;
			}
			finally
			{
				try { is.close(); } catch (IOException e) {}
				m_http.disconnect();
			}
    }
    
    return props;
  }
  
  /**
   * Method fetches an inputstream of a file from the data catcher. It will connect to
	 * the Data Catcher hosts in turn, upto a maximum of 2 hosts
   */
  private InputStream getInputStreamFromCatcher(String sFile)
  {
		if (DEBUG) System.out.println("  getInputStreamFromCatcher("+sFile+")");
    URL url = null;
    InputStream istream = null;
    int iResponse = 0;
    String sResponse = null;
		boolean	bFound = false;
		// Hosts are numbered from 1: the loop tries host 1, then host 2 if the first attempt
		// throws, and returns null if both fail.
		int			nHost = 1;
    do
    {
      try
      {

				eServiceDialerConnectionManager    eSDCM = eServiceDialerConnectionManager.instance();
				if (DEBUG) System.out.println("Connecting to host# " + nHost+ " ("+eSDCM.getHostName(nHost)+")");
				url = new URL("http", eSDCM.getHostName(nHost), eSDCM.getPortNumber(), sFile);
				m_http = (HttpURLConnection)url.openConnection();
				m_http.setDoInput(true);
				m_http.setRequestMethod("GET");
				m_http.setRequestProperty("Accept-Charset", "iso-8859-1"); // Force use of Latin 1 character set for return data
				iResponse = m_http.getResponseCode();
				sResponse = m_http.getResponseMessage();
				
				// For an error status getInputStream throws IOException, so a file missing on one
				// host moves the loop on to the next host.
				istream = m_http.getInputStream();
				bFound = true;
      } 
      catch (MalformedURLException e)
      {
				System.out.println("MalformedURLException: eServiceDialerUpdateConfig.getInputStreamFromCatcher()");
      } 
      catch (IOException e)
      {
        System.out.println("IOException: eServiceDialerUpdateConfig.getInputStreamFromCatcher() - File not found: "+ sFile);
      }
			if (!bFound)
			{
				nHost++;
			}
    }
    while (!bFound && (nHost < 3)); // Try connecting to up to 2 hosts.
		if (DEBUG) System.out.println("  getInputStreamFromCatcher("+sFile+") returning "+istream);
    return istream;
  }

  /**
   * Method reads a file from the data catcher. It uses getInputStreamFromCatcher
   * to get an input stream to the data catcher, to which eServiceDialerConnectionManager
   * connects.
   */
  private String readFileFromCatcher(String sFileName)
  {
    String sOut = null;
    StringBuffer sbBuffer = null;
    BufferedInputStream bis = null;
    InputStream istream = null;
		int byteRead;
   
    

    istream = getInputStreamFromCatcher(sFileName);
    if (istream != null)
    {
      bis = new BufferedInputStream(istream);
      try
      {
        sOut = new String();
        sbBuffer = new StringBuffer();
        // Each byte from 0 to 255 becomes the char with the same code, which decodes the stream as
        // ISO-8859-1; replaceFile writes with that same charset, so the bytes are written back
        // unchanged.
        while ((byteRead = bis.read()) != -1)
        {
          sbBuffer.append((char)byteRead); 
        }
        bis.close();
        sOut = sbBuffer.toString();
        if (DEBUG)
        {
          System.out.println("File list returned from server:");
          System.out.println(sOut);
          System.out.println();
        }
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
        sOut = null;
      }
      finally
      {
        try { bis.close(); } catch (IOException e) {}
      }
    }
    return(sOut);
  }
  
  
  
  private boolean updateFiles(Properties serverVersions)
  {
    if (DEBUG) System.out.println("updateFiles called");


    Properties localVersions;
    if (serverVersions == null)
    {
      System.out.println("No updates file on server - nothing to do");
      return(false);
    }
    else
    {
			// A missing local list gives null here and is replaced by an empty one, so the name
			// comparison fails at index 0 and a full update follows.
			localVersions = readProps(sPersistentDataPath+"/configlist.V1_1.properties");
			if (localVersions == null)
				localVersions = new Properties();

			int	i = 0;
			String	sKey;
			Object[] formObj = new Object[1];
			ServerUpdates				pendingUpdates = new ServerUpdates();

			int	iFilesUpdated = 0;
			int	iFilesRequiringUpdate = 0;
			boolean	insync = true;
			
			do 
			{
			
				//
				//  Keys for config properties from Data Catcher are in the form config.file.x.name
				//  and	config.file.x.version, where x starts from 0 and increments.
				//
				formObj[0] = new Integer(i++);
				// MessageFormat uses the default locale's number format, so index 1000 becomes
				// "1,000" under an English locale. Entries are read in index order and the loop
				// ends at the first missing name, so a gap hides every later entry.
				sKey = 	MessageFormat.format("config.file.{0}.name", formObj);
				String sFileName = serverVersions.getProperty(sKey);

				if (sFileName != null)
				{
					System.out.println("File "+(i-1)+" is ["+sFileName+"] in server list");
				
					
					// Once out of sync, every listed file is fetched again, whatever its version.
					if (!insync)
					{
						iFilesRequiringUpdate++;
						if (replaceFile(sTivoliClassesPath, sFileName))
						{
							iFilesUpdated++;
							sKey = 	MessageFormat.format("config.file.{0}.servicenode", formObj);
							// Only files whose entry names a service node are queued for a
							// reconfiguration request, and only after they were written.
							String	sNode = serverVersions.getProperty(sKey, "");
					
							if( sNode.length() > 0 )
							{
								pendingUpdates.AddUpdate(sNode, sFileName);
								
							}
						}
					}
					else
					{


						String sLocalName = localVersions.getProperty(sKey);
						if (sLocalName == null)
							sLocalName = "";
						// Example: the local list names A, B and the server names A, C. At index 1
						// the names differ, so i goes back to 0, counters and pending requests are
						// cleared, and the second pass replaces A and C.
						if( sFileName.compareTo(sLocalName) != 0)
						{
							System.out.println("No matching file entry for key \""+sKey+"\" -- force update from Data Catcher");

							// Force recreation of localversions file on update
							insync = false;

							// Reset
							i = 0;
							iFilesUpdated = 0;
							iFilesRequiringUpdate = 0;
							pendingUpdates = new ServerUpdates();
						}
						else
						{

						
							sKey = 	MessageFormat.format("config.file.{0}.version", formObj);
						
						
						
							try 
							{
								String sServerVersion = serverVersions.getProperty(sKey, "0");
								String sLocalVersion = localVersions.getProperty(sKey, "0");
								// Versions are compared as plain strings, so "1.0" and "1.00"
								// differ; a missing version counts as "0" on either side.
								if( sServerVersion.compareTo(sLocalVersion) != 0 )
								{
									iFilesRequiringUpdate++;

									// The file needs updating...
									if (replaceFile(sTivoliClassesPath, sFileName))
									{
										iFilesUpdated++;
										sKey = 	MessageFormat.format("config.file.{0}.servicenode", formObj);
										String	sNode = serverVersions.getProperty(sKey, "");
							
										if( sNode.length() > 0 )
										{
											pendingUpdates.AddUpdate(sNode, sFileName);
											
										}
									}
								}
							} 
							catch (NumberFormatException nfe) 
							{
								nfe.printStackTrace();
							}
						}
					}
				}
				else
				{
					// Reached end of list of file names...
					break;
				}
			}
			while (true); // Loop until we break above

			// Processed server list of files.
			System.out.println("Finished processing server list");
				
			// If nothing needed updating, no requests are sent and the local list is left as it
			// is.
			if( iFilesRequiringUpdate > 0 )
			{
				System.out.println("Sending reconfiguration requests");
				pendingUpdates.sendRequests();

				System.out.println("eServiceDialerUpdateConfig.updateFiles() - " + iFilesUpdated + " of " + iFilesRequiringUpdate + " configuration file" + (iFilesUpdated != 1 ? "s" : "") + " updated");
				
				// The local list is refreshed only when every needed file was written; otherwise
				// the old list keeps the differences so the next run tries again. The method
				// returns true in both cases.
				if (iFilesUpdated == iFilesRequiringUpdate)
				{
					// Replace local versions file with update from data catcher
					replaceFile(sPersistentDataPath, "/configlist.V1_1.properties");
					System.out.println("eServiceDialerUpdateConfig.updateFiles() - Local version file updated");
				}
				else
				{
					System.out.println("eServiceDialerUpdateConfig.updateFiles() - Some configuration files not found. Update will be repeated during next data tranfer.");
				}
			}


    }

		return(true);
  }
  
  /**
   * Returns null when the file cannot be opened; if loading fails partway, the partly filled
   * Properties is returned.
   */
  private Properties readProps(String sFileName)
  {
  	Properties props = null;
  	FileInputStream iStream = null;
		try
		{
			iStream = new FileInputStream(sFileName);
			props = new Properties();
			props.load(iStream);
			iStream.close();
		} 
		catch (FileNotFoundException fnfe) 
		{
			fnfe.printStackTrace();
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		finally
		{
			if (iStream != null) try { iStream.close(); } catch (IOException e) {}
		}
		return(props);
  }
  
  private boolean replaceFile(String sPathName, String sFileName)
  {
    boolean bSuccess = false;
    String sConfig = null;
    
    // Rejects names that would resolve outside sPathName before anything is fetched or written.
    if (!isInsideFolder(sPathName, sFileName))
    {
      System.out.println("eServiceDialerUpdateConfig.replaceFile() - file name outside target folder: "+ sFileName);
      return(false);
    }

    sConfig = readFileFromCatcher(sFileName);
    if (sConfig != null)
    {
      OutputStreamWriter writer = null;
      try
      {
        // The target is plain concatenation of path and name, so the path must end with a
        // separator or the name must start with one.
        writer = new OutputStreamWriter(new FileOutputStream(sPathName+sFileName), "ISO-8859-1");
        writer.write(sConfig);
        writer.close();
        bSuccess = true;
      }
      catch (IOException e)
      {
        System.out.println("IOException:: eServiceDialerUpdateConfig.replaceFile() - file not found: "+ sFileName);
        bSuccess = false;
      }
      finally
      {
        if (writer != null) try { writer.close(); } catch (IOException e) {}
      }
    }
    return(bSuccess);
  }

  private static boolean isInsideFolder(String sPathName, String sFileName)
  {
    try
    {
      // Canonical paths resolve ".." and links, so with base /opt/x/classes the name "/../y" gives
      // /opt/x/y and is rejected. Appending the separator to the base stops /opt/x/classes2/a from
      // matching /opt/x/classes.
      String sBase = new File(sPathName).getCanonicalPath();
      String sTarget = new File(sPathName+sFileName).getCanonicalPath();
      if (!sBase.endsWith(File.separator))
        sBase = sBase + File.separator;
      return(sTarget.startsWith(sBase));
    }
    catch (IOException e)
    {
      // If either path cannot be resolved, the file is treated as outside the folder.
      return(false);
    }
  }

  public static void main(String[] argv)
  {
    DEBUG = true;
		TWGConfigProperties.initialize();
    eServiceDialerUpdateConfig updateConfig = new eServiceDialerUpdateConfig();
    // getUpdates runs again straight after each pass, with no pause between rounds.
    while (true)
    {
      updateConfig.getUpdates();      
    }
  }
  
  /**
   * These are shared by all instances: getUpdates sets the two paths, and updateFiles and
   * replaceFile read them.
   */
  private static boolean         DEBUG = true;
  private static String          sPersistentDataPath = null;
  private static String          sTivoliClassesPath = null;
  
}
