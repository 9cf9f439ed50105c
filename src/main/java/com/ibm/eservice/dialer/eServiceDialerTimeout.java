/*
 * Counts down the idle minutes of an open connection, one minute per sleep, while the connection
 * manager reports a connection. When the count reaches zero it triggers one config-file update and
 * disconnects on the following pass. reset restores the count set by initialise. A single shared
 * instance is created lazily by instance().
 */
package com.ibm.eservice.dialer;

public class eServiceDialerTimeout implements Runnable {
	private final String COPYRIGHT	= "(C) IBM Corp. 2000";

	int m_iInitialMinutes;
	int m_iMinutesLeft;

	// Call to set number of minutes to wait before disconnect
	public void initialise(int minutes) {
		m_iInitialMinutes = minutes;
		reset();
	}


	// Resets the countdown to the initial number of minutes
	public void reset() {
		m_iMinutesLeft = m_iInitialMinutes;
	}

	public void run() {
		boolean bGotConfig = false;

		System.out.println("eServiceDialerTimeout: Started");
		while (eServiceDialerConnectionManager.isConnected() == true) {
			System.out.println("eServiceDialerTimeout: Connection will be closed in " + Integer.toString(m_iMinutesLeft) + " minute" + ((m_iMinutesLeft != 1) ? "s" : " "));

			try {
				// A reset between the update pass and the next pass restarts the countdown and
				// delays the disconnect.
				if (m_iMinutesLeft <= 0) {
					if (bGotConfig == true) {
						System.out.println("eServiceDialerTimeout: Calling Disconnect()");
						eServiceDialerConnectionManager.Disconnect();
					}
					else {
						System.out.println("eServiceDialerTimeout: Updating config files");
						if(eServiceDialerConnectionManager.UpdateConfigFiles() == false) {
							System.out.println("eServiceDialerTimeout: Failed to retrieve config files");
						}
						else {
							System.out.println("eServiceDialerTimeout: Config file check/update successful");
						}
						bGotConfig = true;
					}
				}
				else {
					Thread.currentThread().sleep(60000); // Check every minute
					m_iMinutesLeft--;
				}
			}
			catch(InterruptedException iex) {
				// An interrupt skips the rest of the wait, so the next pass goes straight to the
				// update or disconnect step.
				m_iMinutesLeft = 0;
			}
		}
		System.out.println("eServiceDialerTimeout: Exiting");
	}

	protected void finalize() {
		System.out.println("#### eServiceDialerTimeout.finalize being called ####");
	}

	// Singleton pattern methods
	public static eServiceDialerTimeout instance() {
		if (instance == null) {
			System.out.println("#### Created eServiceDialerTimeout");
			instance = new eServiceDialerTimeout();
		}
		return instance;
	}


	static eServiceDialerTimeout instance = null;
};
