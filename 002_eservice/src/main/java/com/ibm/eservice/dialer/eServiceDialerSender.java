package com.ibm.eservice.dialer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class eServiceDialerSender {
	// Copyright notice
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";


	/**
		Send XML data to the catcher servers.
		@param	byte[] bXmlData The XML data (tagged data) to send to the catcher servers
		@return	String	Response returned by catcher servlet, or null if sending failed
	*/
	public String send(byte[] bXmlData) {
		boolean bSentOK = false;
		String sReply = null;

		if (fakeTransmission) {
			// Fake transmission, during testing. Simulate catcher servlet setting a PMR
			synchronized (this) {
				try {
					wait(1000);
					sReply = "";
					sReply += "<fakeTransmissionResponse>";
					sReply += "return-code=\"100\"";
					sReply += "pmr-num=\"12345\"";
					sReply += "branch-num=\"abc\"";
					sReply += "country-code=\"xyz\"";
					sReply += "</fakeTransmissionResponse>";

					bSentOK = true;
				}
				catch(InterruptedException iex1) {
				}
			}
		}
		else {
			int nHost, nTry;
			HttpURLConnection huc = null;

			eServiceDialerConnectionManager connectionManager = eServiceDialerConnectionManager.instance();
			DataOutputStream ostream = null;
			InputStream istream = null;
			URL catcherURL = null;

			if (eServiceDialerConnectionManager.startTransmission()) {
				// Try the primary host first; after a failure switch to the secondary host
				// and keep using it until the attempts run out
				nHost = 1;
				nTry = 1;
				while (true) {
					if (nTry != 1) {
						try { Thread.sleep(10000); } catch(Exception e){}
					}

					System.out.println("Attempting connection to " + connectionManager.getHostName(nHost));
					try {
						catcherURL = new URL("http", connectionManager.getHostName(nHost), connectionManager.getPortNumber(),connectionManager.getServletName());
						huc = (HttpURLConnection) catcherURL.openConnection();
						huc.setDoOutput(true);
						huc.setDoInput(true);
						huc.setRequestMethod("POST");
						huc.setRequestProperty("Content-type", "application/xml");
						huc.setRequestProperty("Accept-Charset", "iso-8859-1");
						huc.setRequestProperty("X-XML-Character-Encoding", "iso-8859-1");

						ostream = new DataOutputStream(huc.getOutputStream());

						// Write XML Binary Data to servlet
						ostream.write(bXmlData);
						ostream.close();

						// Check response code
						int iResponseCode = huc.getResponseCode();
						String sResponse = "Server response: " + String.valueOf(iResponseCode) + " " + huc.getResponseMessage();
						System.out.println(sResponse);
						switch(iResponseCode) {
							case 100:	// HTTP 1.1 only
							case 200:	// Get reply from servlet
										try {
											byte[] bResponse = new byte[78];
											String sLine = "";
											int iBytesRead = 0;
											BufferedReader replyReader = null;
	
											sReply = "";
											istream = huc.getInputStream();
											replyReader = new BufferedReader(new InputStreamReader(istream));
											while((sLine = replyReader.readLine()) != null) sReply += sLine;
											replyReader.close();
	
											System.out.println("#### Data returned from server ####");
											System.out.println(sReply);
											System.out.println("#### End of Data from server ####");

											bSentOK = true;
										}
										catch(IOException ioe) {
											System.out.println("IOException: eServiceDialerSender.send() - reading HTTP response");
										}
										catch(Exception e) {
											System.out.println("Unknown exception: eServiceDialerSender.send() - reading HTTP response");
										}
										break;

							default:	// Assume all other responses are errors and try again
										break;

						}
					}
					catch (UnknownHostException uhe) {
						System.out.println("eServiceDialer.send() - " + uhe.getMessage());
						bSentOK = false; // Possibly, try again ?
					}
					catch (NoRouteToHostException nrthe) {
						System.out.println("eServiceDialer.send() - " + nrthe.getMessage());
						bSentOK = false; // Possibly, try again ?
					}
					catch (ProtocolException pe) {
						System.out.println("eServiceDialer.send() - " + pe.getMessage());
						bSentOK = false; // Maybe try again ?
					}
					catch (IOException ioe) {
						System.out.println("eServiceDialer.send() - " + ioe.getMessage());
						bSentOK = false; // Maybe try again ?
					}
					catch (Exception e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						bSentOK = false; // No reason why this shouldn't work - try again later
					}
					finally {
						if (ostream != null) {
							try { ostream.close(); } catch(IOException e){}
							ostream = null;
						}
						if (istream != null) {
							try { istream.close(); } catch(IOException e){}
							istream = null;
						}
						if (huc != null) {
							huc.disconnect();
							huc = null;
						}
					}


					if (!bSentOK) {
						// Switch to the secondary host after the first failure, then count attempts
						if (nHost == 1) {
							nHost++;
						}
						else {
							nTry++;
						}
					}

					if (bSentOK || nTry >= ATTEMPTS_TO_SEND) {
						// If data sent successfully, or we sent last try, unlock resources/close connection
						// and get out of loop
						eServiceDialerConnectionManager.endTransmission();
						break;
					}
				}
			}
		}

		if (!bSentOK) {
			sReply = null;
		}
		return sReply;
	}




	//********** eServiceDialerSender testing ***********//
	public boolean fakeTransmission = false;
	private static final int ATTEMPTS_TO_SEND = 3; // How many times to try and send the data before failing
	private static final boolean DEBUG = false;
	//********** eServiceDialerSender testing ***********//

	public static void main(String[] parms) {
		byte[] bTestData = null;
		char[] cFileContents = null;
		cFileContents = new char[64000];
		int iSendData = 1;


		// Read file to send from disk
		try {
			FileReader fr = new FileReader("M:\\User\\e.ServiceAgent\\InventoryDataDemo01.xml");
			int iCharsRead = fr.read(cFileContents, 0, 64000);
			fr.close();
			bTestData = new byte[Math.max(iCharsRead, 0)];
			for (int i = 0; i < iCharsRead; i++)
				 bTestData[i] = (byte) cFileContents[i];

			eServiceDialerSender eSender = new eServiceDialerSender();
			do {
				eSender.send(bTestData);
				iSendData = JOptionPane.showConfirmDialog(null,"Send more data?", "DEBUG", JOptionPane.YES_NO_OPTION);
			} while (iSendData == 0);

			eServiceDialerConnectionManager.instance();
			eServiceDialerConnectionManager.ForceDisconnect();
		}
		catch(FileNotFoundException fnfe) {
			System.out.println("DEBUG: File not found");
		}
		catch(IOException ioe) {
			System.out.println("DEBUG: IOException reading file");
		}
		System.out.println("DEBUG: eServiceDialerSender.main() - EXITING");
	}

}
