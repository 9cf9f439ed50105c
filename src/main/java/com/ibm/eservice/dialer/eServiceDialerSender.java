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

/**
 * Posts XML data to the configured servlet, alternating between host 1 and host 2.
 */
public class eServiceDialerSender {
	
	private static final String	COPYRIGHT =
		"(C) IBM Corp. 2000";	


	/**
	 * Sends the data to the configured servlet and returns the server's reply,
	 * or null if the data could not be sent.
	 * @param bData byte[]
	 */
	public String send(byte[] bData) {
		
		boolean bSentOK = false;
		String sReply = null;
				
		// Nothing is dialled here. After a one-second wait a fixed dummy reply is returned as if
		// it had been sent. If the wait is interrupted, null is returned.
		if (fakeTransmission == true) {
			//
			// If we're not trying to send the data, then fake a sleep, and return
			// without exiting
			//
			
		    // wait 1 second then return without an exception
			synchronized(this) {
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
				} catch (InterruptedException ioe) {}
			}					
		} else {
		
			eServiceDialerConnectionManager connectManager;
			connectManager = 
				eServiceDialerConnectionManager.instance();

			DataOutputStream ostream = null;

			boolean bDialerReturn = false;
								
			URL catcherURL = null;  // servlet handling the incoming data packets
	
			// Dialling happens before any HTTP request. A failed connect returns null without
			// trying either host.
			bDialerReturn = eServiceDialerConnectionManager.startTransmission();
			if (bDialerReturn == false) {  // error connecting
				return null;
			}		
				
			int ATTEMPTS_TO_SEND = 3;// fixed, could be set as a parameter or defined...
			boolean bRetry = true;  
	
			int nTry = 0;  // loop counter for number of attempts to send files
			int nHost = 1;  // start at host 1
			
			// Attempts go host 1, host 2, host 1, and so on. Each pair is one try, so three failed
			// tries means six requests.
			while ((bRetry == true) && (bDialerReturn == true)) {  
		
				// There is no wait before the very first request. Each retry waits 10 s, so six
				// failed requests add 50 s.
				if ((nTry != 0) || (nHost != 1)) {  // not the first attempt
					try {
						synchronized(this) {
							wait(10000); // wait 10 seconds between attempts	
						}
					} catch (Exception ex) {}
				}
	
				// retry HOST 1 or 2
					System.out.println("Attempting connection to Host "+nHost+" ["+connectManager.getHostName(nHost)+"]");
		
					try {
	
						// open the connection	
						catcherURL = new URL("http", connectManager.getHostName(nHost), connectManager.getPortNumber(), connectManager.getServletName());
			 		
						HttpURLConnection http = 
						   (HttpURLConnection) catcherURL.openConnection();
	
							http.setDoOutput(true);
							http.setDoInput(true);
							http.setRequestMethod("POST");
							http.setRequestProperty("Content-type", "application/xml");
							http.setRequestProperty("Accept-Charset","iso-8859-1");
							http.setRequestProperty("X-XML-Character-Encoding","iso-8859-1");
						
						// The body is written as raw bytes, unchanged. The headers above only
						// declare ISO-8859-1.
						try {
							ostream = new DataOutputStream(http.getOutputStream());
							ostream.write(bData);
							// Close the buffered stream
							ostream.close();
						} catch (IOException e) {
							http.disconnect();
							throw e;
						}
						
						//
						// See what the server responded with, and take some
						// action...
						//
	int iResponseCode = http.getResponseCode();
	String sResponse = "Server response: " + iResponseCode + " " + http.getResponseMessage();
	System.out.println(sResponse);
	// Only 100 and 200 count as success. Any other code leaves bSentOK false, so the next request
	// goes to the other host.
	switch(iResponseCode) {
							
	/*
	 * 100
	 * The (POST) method is accepted but not yet processed
	 *
	 * HTTP_OK
	 * 200
	 * Request completed successfully
	 */
		case 100:
		case HttpURLConnection.HTTP_OK:
			// Cheat - read all the responses in... (into a local buffer)
			byte bResponse[] = new byte[78];	// 78 characters
			int iBytesRead = 0;	
			InputStream istream = null;
			BufferedReader replyReader = null;  // reader used to read reply from servlet
			
			try {
			 	String sLine = "";
								
			 	sReply = "";
				istream = http.getInputStream();
				replyReader = new BufferedReader(new InputStreamReader(istream));
				// readLine drops line breaks, so the reply is all lines joined with no separator.
				// It is decoded with the platform default charset.
				while ((sLine = replyReader.readLine()) != null) {
				 	sReply += sLine;
				}
				replyReader.close();
				System.out.println("#### Data returned from server ####");
        	        System.out.println(sReply);
        	        System.out.println("#### End of Data from server ####");

				// If the body cannot be read, bSentOK stays false and the request is retried on
				// the other host.
				bSentOK = true;				
				bRetry = false;
	        } catch (IOException ioe) {
				System.out.println("IOException: eServiceDialerSender.send() - reading HTTP response") ;   // IOException error
				http.disconnect();
			} catch (Exception ee) {	
				System.out.println("Unknown exception: eServiceDialerSender.send() - reading HTTP response");  // Exception error
				http.disconnect();
			}

			break;
            	default:
                		// default - don't process the response
			} 
		} catch (UnknownHostException e) {
					System.out.println("eServiceDialer.send() - "+e.getMessage());
					bSentOK = false;
				} 
				catch (NoRouteToHostException e) {
					System.out.println("eServiceDialer.send() - "+e.getMessage());
					bSentOK = false;				
				} 
				catch (ProtocolException e) {
					System.out.println("eServiceDialer.send() - "+e.getMessage());
					bSentOK = false;
				}
				catch (IOException e) {
					System.out.println("eServiceDialer.send() - "+e.getMessage());
					bSentOK = false;
				}	
				catch (Exception e) {
					System.out.println(e.getMessage());
					e.printStackTrace();
					bSentOK = false;
				}

				// A failure on host 1 moves on to host 2. A failure on host 2 counts one try and
				// returns to host 1.
				if (bSentOK == false) {  // if there was an error, then switch hosts
					if (nHost == 1) { 
						nHost = 2;
					} else {
						nTry++;  // now try connecting to host #1 again...
						nHost = 1;
					}
				}
	
				// endTransmission runs exactly once, either on success or after the last try, to
				// start the keep-open timer.
				if ((bSentOK == true) ||  // we successfully sent the data
					(nTry >= ATTEMPTS_TO_SEND)) { // tried to send 3 times

						eServiceDialerConnectionManager.endTransmission();						
					bRetry = false;  // next iteration of loop, so break out of loop
				}
			}  // while(bRetry == true)
	
		}
		// Null means the data was not sent. An empty string is a valid reply.
		return ((bSentOK == true) ? sReply : null);												
	}
	
	public boolean fakeTransmission = false;
	
	private static final int ATTEMPTS_TO_SEND = 3;
	private static final boolean DEBUG = false;

	/**
	 * Test harness that reads up to 64000 characters and narrows each one to a single byte, so
	 * characters above 0xFF lose their high byte.
	 */
	public static void main(String[] args) {
		byte bTestData[] = null;
		char cFileContents[] = null;
		cFileContents = new char[64000];
		int iSendData = JOptionPane.YES_OPTION;
	

		try {		
			FileReader fr = new FileReader("M:\\TestUser\\e.ServiceAgent\\InventoryDataDemo01.xml");
			int iCharsRead;
			try {
				iCharsRead = fr.read(cFileContents, 0, 64000);
			} finally {
				fr.close();
			}

			bTestData = new byte[Math.max(iCharsRead, 0)];
			for (int i=0; i<iCharsRead; i++) {
				bTestData[i] = (byte)cFileContents[i];
			}				
		
			eServiceDialerSender eSender = new eServiceDialerSender();
			
			do {
				eSender.send(bTestData);
				iSendData = JOptionPane.showConfirmDialog(null, "Send more data?", "DEBUG", JOptionPane.YES_NO_OPTION);
			} while (iSendData == JOptionPane.YES_OPTION);
			// to emulate exiting the app completely, call the 'ForceDisconnect()' method
			eServiceDialerConnectionManager.instance(); // initialise singleton
			eServiceDialerConnectionManager.ForceDisconnect();
			
		} catch (FileNotFoundException fnf) {
			System.out.println("DEBUG: File not found");
		} catch (IOException ioe) {
			System.out.println("DEBUG: IOException reading file");
		}
		System.out.println("DEBUG: eServiceDialerSender.main() - EXITING");
	}
}
