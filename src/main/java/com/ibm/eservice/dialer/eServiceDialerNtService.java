/*
 * Opens a TCP connection to a service on the local host and exchanges a byte-based command
 * protocol with it. The port comes from a properties file under the directory named by the
 * "twg.persistent.data.path" setting. The connection is a lazily created singleton: instance()
 * builds it, runs a text hello handshake, and drops it if either step fails. Each public static
 * method calls instance() and sends one command byte, sometimes followed by string data. It then
 * reads a reply whose first byte must be the matching acknowledgement and whose second byte must
 * be a status of 1. An IOException during a command clears the singleton and closes the socket, so
 * the next call reconnects and handshakes again.
 */
package com.ibm.eservice.dialer;

import com.ibm.eservice.enable.store.eServiceEnableDialer;
import com.tivoli.twg.engine.TWGConfigPropertiesRemote;
import com.tivoli.twg.libs.ServiceNode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

public class eServiceDialerNtService 
{
	private final static String COPYRIGHT = "(C) IBM Corp. 2000";

	/**
	 * Any exception while reading the port or connecting is logged and rethrown, so instance()
	 * catches it and leaves the singleton null.
	 */
	private eServiceDialerNtService() throws Exception
	{
		System.out.println("eServiceDialerNtServer construction");
	
		try
		{
			int nPort = readPort();
			InetAddress serverAdress = InetAddress.getLocalHost();
			socket = new Socket(serverAdress, nPort);
	
			if (socket != null)
			{
				from_server = socket.getInputStream();
				to_server = socket.getOutputStream();	
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception " + e);
			throw e;
		}
	}

	/**
	 * Reads the port in two stages: the data directory from the TWG settings, then the PortNumber
	 * entry of PORTINPUT_FILE in that directory.
	 */
	private int readPort() throws Exception 
	{		
		int nPort = 0;

		String path = null;
		String strPathname = null; 

		try
		{
			ServiceNode sn = new ServiceNode();
			path = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", "");
		}
		catch(Exception e)
		{
			System.out.println("eServiceDialerNtServer::readPort - could not construct ServiceNode");
			throw e;
		}

		try
		{
			// For example, a data path of C:\data gives C:\data\IGNPort.properties on Windows.
			strPathname = path + java.io.File.separator + PORTINPUT_FILE;

			FileInputStream iStream = new FileInputStream(strPathname);
			Properties propNode = new Properties();
			propNode.load(iStream);
			iStream.close();
	
			String strPort = propNode.getProperty(PORTNUMBER_KEY);		
			// A missing or non-numeric PortNumber raises NumberFormatException, which is not an
			// IOException, so it skips the handler below and reaches the constructor's catch.
			Integer iTemp = new Integer(strPort);
			nPort = iTemp.intValue();

		}
		catch(IOException e)
		{
			System.out.println("eServiceDialerNtService::readPort - could not read from " + strPathname);
			throw e;
		}

		System.out.println("Port read as " + nPort);
		return nPort;

	}
	
	/**
	 * The whole reply must arrive in one read and match HELLO_ACK exactly; a reply split across
	 * reads or carrying extra bytes fails the comparison.
	 */
	private static boolean goodHandshake()
	{
		try
		{
			// Try to say hello
			to_server.write(CLIENT_HELLO.getBytes());
			to_server.flush();
			
			System.out.println("Sent [" + CLIENT_HELLO + "] to NT service");
	
			byte[] buffer = new byte[1024];		 
			String strData = null; 
		 
			// Blocks until the service sends data or closes the stream; -1 means it closed before
			// replying.
			int cBytes = from_server.read(buffer);
		
			if (cBytes != -1) 
			{
				// Convert the bytes that we read into a string.
				strData = new String(buffer, 0, cBytes);
	
				System.out.println("Received [" + strData + "] from NT service");
	
				// Process the data from the server
				if(strData.compareTo(HELLO_ACK) == 0)
				{
					System.out.println("Hello message was ACK'd");
					return true;
				}			
			}
		}
		catch(IOException e)
		{
			// If we catch an exception on this, then assume
			// the server is not ready to talk yet, or something.
			System.out.println("Exception during handshaking");
		}
	
		// If we've got this far, something is wrong
		System.out.println("Handshaking failed");
		return false;
	}

    /**
     * When construction or the handshake fails, the singleton stays null, every public method
     * returns false, and the next call tries again from scratch.
     */
    public static eServiceDialerNtService instance()
    {
        if(instance == null)
        {
            try {
                 instance = new eServiceDialerNtService();
            }
            catch(Exception e) {
                instance = null;
            }

            if ( (instance != null) && (goodHandshake() != true) ) {
                // Closes the unacknowledged connection before discarding the singleton, so a retry
                // starts with a new socket.
                try { socket.close(); } catch(IOException e) {}
                instance = null;
            }         
        }

        return instance;
    }

   
    /**
     * Success needs both an ack byte that isACK pairs with nCmd and a status byte of 1; for
     * CMD_FORCE_DIAL (0x02) the expected reply is 0x03 followed by 0x01.
     */
    private boolean sendCommand(byte nCmd)
	{
		boolean bOkay = false;
		
		System.out.println("eServiceDialerNtService::sendCommand(" + byteToCmd(nCmd) + ")");

		try
		{
			to_server.write((byte)nCmd);
			to_server.flush();
			
			System.out.println("Sent [" + nCmd + "] to NT service");
	
			byte[] buffer = new byte[1024];		 
		 
			int cBytes = from_server.read(buffer);
		
			if (cBytes != -1) 
			{
				byte nAck = buffer[0];
				// The buffer is freshly zeroed, so a one-byte reply leaves the status at 0 and the
				// command counts as failed.
				byte nStatus = buffer[1];
	
				System.out.println("Received [" + nAck + "] from NT service with status " + nStatus);
	
				// Process the data from the server
				if(isACK(nCmd, nAck))
				{
					if(nStatus == 1)
						bOkay = true;
				}
				else
					System.out.println("Command was not ACK'd");
			}
		}
		catch(IOException e)
		{
			System.out.println("Exception during sendCommand(" + nCmd + ")");
			// Clearing the singleton makes the next instance() call open a new socket and
			// handshake again.
			instance = null;
			try { socket.close(); } catch(IOException e2) {}
		}
		
		return bOkay;
	}

	/**
	 * The frame is the command byte followed directly by the string's bytes in the platform
	 * charset, with no length or terminator. For example, CMD_CFG_PHONENUM with "123" sends 0x11
	 * '1' '2' '3'. strData must not be null, because the NullPointerException it causes is not
	 * caught here.
	 */
	private boolean sendCommand(byte nCmd, String strData)
	{
		boolean bOkay = false;

		// Never write the password to the log
		String strShown = (nCmd == CMD_CFG_PASSWD) ? "********" : strData;
		System.out.println("eServiceDialerNtService::sendCommand(" + byteToCmd(nCmd) + 
			", [" + strShown + "] )");

		try
		{
			// The size is only an initial capacity; the buffer grows when multibyte characters
			// produce more bytes than characters.
			ByteArrayOutputStream cmdBuffer = new ByteArrayOutputStream(strData.length() + 1);
			cmdBuffer.write(nCmd);
			cmdBuffer.write(strData.getBytes(),0,strData.getBytes().length);
			to_server.write(cmdBuffer.toByteArray());
			to_server.flush();
			
			System.out.println("Sent [" + nCmd + "] to NT service");
	
			byte[] buffer = new byte[1024];		 
		 
			int cBytes = from_server.read(buffer);
		
			if (cBytes != -1) 
			{
				byte nAck = buffer[0];
				byte nStatus = buffer[1];
	
				System.out.println("Received [" + nAck + "] from NT service with status " + nStatus);
	
				// Process the data from the server
				if(isACK(nCmd, nAck))
				{
					if(nStatus == 1)
						bOkay = true;
				}
				else
					System.out.println("Command was not ACK'd");
			}
		}
		catch(IOException e)
		{
			System.out.println("Exception during sendCommand(" + nCmd + ")");
			instance = null;
			try { socket.close(); } catch(IOException e2) {}
		}
		
		return bOkay;
	}

	/**
	 * Sends six settings in a fixed order and stops at the first one not acknowledged with status
	 * 1. Because a failure returns at once, items after an IOException are never sent over a new
	 * connection.
	 */
	public static boolean setConfig(eServiceEnableDialer config)
	{
		if(instance() == null)
			return false;

		boolean bOkay = false;

		bOkay = instance().sendCommand(CMD_CFG_ACCOUNT, config.getAccountName());
		if(bOkay == false)
			return false;

		bOkay = instance().sendCommand(CMD_CFG_USERID, config.getUserID());
		if(bOkay == false)
			return false;

		bOkay = instance().sendCommand(CMD_CFG_PASSWD, config.getPassword());
		if(bOkay == false)
			return false;

		bOkay = instance().sendCommand(CMD_CFG_IPNAME1, config.getIpNameServer1());
		if(bOkay == false)
			return false;

		bOkay = instance().sendCommand(CMD_CFG_IPNAME2, config.getIpNameServer2());
		if(bOkay == false)
			return false;

		bOkay = instance().sendCommand(CMD_CFG_PHONENUM, config.getPhoneNumber());
		if(bOkay == false)
			return false;

		return true;
	}

	/**
	 * Asks the service to dial; true only when it acknowledges with status 1.
	 */
	public static boolean connect()
	{
		if(instance() == null)
			return false;

		return instance().sendCommand(CMD_FORCE_DIAL);
	}

	/**
	 * Asks the service to break the connection; false also results when no service connection can
	 * be made.
	 */
	public static boolean disconnect()
	{
		if(instance() == null)
			return false;
			
		return instance().sendCommand(CMD_FORCE_BREAK);
	}

	/**
	 * Reports the connection as in use; it is not called from the connection manager.
	 */
	public static boolean active()
	{
		if(instance() == null)
			return false;
			
		return instance().sendCommand(CMD_CONNECTION_INUSE);
	}

	public static boolean inactive()
	{
		if(instance() == null)
			return false;
			
		return instance().sendCommand(CMD_CONNECTION_IDLE);
	}

	/**
	 * The status byte carries the answer, so false covers both a reported disconnect and any
	 * failure to reach the service.
	 */
	public static boolean isConnected()
	{
		if(instance() == null)
			return false;
			
		return instance().sendCommand(CMD_REQ_CONNECTEDSTATUS);
	}	

	/**
	 * Data members
	 */
	private static eServiceDialerNtService instance = null;
	 
	/**
	 * These three fields belong to the singleton and are replaced each time a new instance
	 * connects.
	 */
	private static Socket socket = null;
	private static InputStream from_server = null;
	private static OutputStream to_server = null;

	private static final String PORTINPUT_FILE = "IGNPort.properties";	
	private static final String PORTNUMBER_KEY = "PortNumber";
	 
	private static final String CLIENT_HELLO = "eService: HELLO";
	private static final String HELLO_ACK = "HELLO: eService";

	/**
	 * isACK treats CMD_QUIT as never acknowledged, so sendCommand would always return false for
	 * it.
	 */
	private static final byte CMD_QUIT = 0x01;
	// Dial to the ISP; acknowledged with ACK_FORCE_DIAL
	private static final byte CMD_FORCE_DIAL = 0x02;
	private static final byte ACK_FORCE_DIAL = 0x03;
	// Break the ISP connection; acknowledged with ACK_FORCE_BREAK
	private static final byte CMD_FORCE_BREAK = 0x04;
	private static final byte ACK_FORCE_BREAK = 0x05;

	// Request the connection status; acknowledged with ACK_REQ_CONNECTEDSTATUS
	private static final byte CMD_REQ_CONNECTEDSTATUS = 0x06;
	private static final byte ACK_REQ_CONNECTEDSTATUS = 0x07;
	// the connection is being used
	private static final byte CMD_CONNECTION_INUSE = 0x08;
	private static final byte ACK_CONNECTION_INUSE = 0x09;
	// the connection is not being used
	private static final byte CMD_CONNECTION_IDLE = 0x0A; 
	private static final byte ACK_CONNECTION_IDLE = 0x0B; 

	/**
	 * All six configuration commands share the single reply ACK_CFG, so a reply identifies the
	 * item only by arriving after that item's request.
	 */
	private static final byte CMD_CFG_ACCOUNT		= 0x0C;
	private static final byte CMD_CFG_USERID		= 0x0D;
	private static final byte CMD_CFG_PASSWD		= 0x0E;
	private static final byte CMD_CFG_IPNAME1		= 0x0F;
	private static final byte CMD_CFG_IPNAME2		= 0x10;
	private static final byte CMD_CFG_PHONENUM		= 0x11;

	// acknowledgement that a config item was received correctly
	private static final byte ACK_CFG				= 0x12;

	/**
	 * Used only for log text; an unlisted byte prints as its signed decimal value, so 0x13 gives
	 * "Unknown[19]".
	 */
	private String byteToCmd(byte nCmd)
	{
		switch(nCmd)
		{
			case CMD_QUIT: 					return (new String("CMD_QUIT"));
			case CMD_FORCE_DIAL: 			return (new String("CMD_FORCE_DIAL"));
			case ACK_FORCE_DIAL: 			return (new String("ACK_FORCE_DIAL"));
			case CMD_FORCE_BREAK: 			return (new String("CMD_FORCE_BREAK"));
			case ACK_FORCE_BREAK: 			return (new String("ACK_FORCE_BREAK"));
			case CMD_REQ_CONNECTEDSTATUS: 	return (new String("CMD_REQ_CONNECTEDSTATUS"));
			case ACK_REQ_CONNECTEDSTATUS: 	return (new String("ACK_REQ_CONNECTEDSTATUS"));
			case CMD_CONNECTION_INUSE: 		return (new String("CMD_CONNECTION_INUSE"));
			case ACK_CONNECTION_INUSE: 		return (new String("ACK_CONNECTION_INUSE"));
			case CMD_CONNECTION_IDLE: 		return (new String("CMD_CONNECTION_IDLE"));
			case ACK_CONNECTION_IDLE: 		return (new String("ACK_CONNECTION_IDLE"));
			case CMD_CFG_ACCOUNT: 			return (new String("CMD_CFG_ACCOUNT"));
			case CMD_CFG_USERID: 			return (new String("CMD_CFG_USERID"));
			case CMD_CFG_PASSWD: 			return (new String("CMD_CFG_PASSWD"));
			case CMD_CFG_IPNAME1: 			return (new String("CMD_CFG_IPNAME1"));
			case CMD_CFG_IPNAME2: 			return (new String("CMD_CFG_IPNAME2"));
			case CMD_CFG_PHONENUM: 			return (new String("CMD_CFG_PHONENUM"));
			case ACK_CFG: 					return (new String("ACK_CFG"));
		}
		return "Unknown[" + nCmd + "]";
	}

	/**
	 * Pairs each command with its expected reply byte; an unlisted command returns false, so it
	 * can never succeed.
	 */
	private boolean isACK(byte nCmdSent, byte nCmdRx)
	{
		switch(nCmdSent)
		{
			case CMD_QUIT: 
				return false; // never acknowledged

			case CMD_FORCE_DIAL:
				return (nCmdRx == ACK_FORCE_DIAL);

			case CMD_FORCE_BREAK:
				return (nCmdRx == ACK_FORCE_BREAK);

			case CMD_REQ_CONNECTEDSTATUS:
				return (nCmdRx == ACK_REQ_CONNECTEDSTATUS);

			case CMD_CONNECTION_INUSE:
				return (nCmdRx == ACK_CONNECTION_INUSE);

			case CMD_CONNECTION_IDLE:
				return (nCmdRx == ACK_CONNECTION_IDLE);

			case CMD_CFG_ACCOUNT:
			case CMD_CFG_USERID:
			case CMD_CFG_PASSWD:
			case CMD_CFG_IPNAME1:
			case CMD_CFG_IPNAME2:
			case CMD_CFG_PHONENUM:
				return (nCmdRx == ACK_CFG);
		}

		return false;
	}
}
