/*
 * Persists a single dialer record in the session manager's store under the fixed key "Dialer." and
 * reads it back for callers that want the whole record, its phone number or its country code.
 * Every read goes to the store again, so nothing is cached here apart from the lazily created
 * session manager.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableDialer;

public class eServiceEnableDialerManager implements eServiceEnableConstants {
	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	private eServiceEnableManager enableManager;
	private eServiceEnableSessionManager sessionManager;
	
	public boolean storeDialerDetails(boolean bInitialised, String strNumber, String strCountry)
	{
		return false;
	}
	
	public boolean storeDialerDetails(boolean bInitialised, String strNumber)
	{
		return false;
	}

	public boolean storeDialerDetails(eServiceEnableDialer data)
	{
        // The flag is set before saving so that the stored copy is marked initialised; it is
        // cleared again on failure so the caller's object does not claim a state that was never
        // saved.
        data.setInitialised();
		System.out.println("eServiceEnableDialerManager.storeDialerDetails - trying to store " + data);
        // A country code already marked valid is kept as it is; otherwise loadCountryServer is
        // tried, and only its success marks the code valid, while the record is saved either way.
        if ((data.isValidCountryCode()==false) && (data.loadCountryServer()==true))
        {
            data.setValidCode();
        }

        if (getStore().addUpdate("Dialer.",data) == false)
		{
			System.out.println("eServiceEnableDialerManager.storeDialerDetails - failed to store");
            data.clearInitialised();
			return false;
		}
		System.out.println("eServiceEnableDialerManager.storeDialerDetails - stored " + data);
		return true;
	}

	public boolean isInitialised() {
		eServiceEnableDialer data;
		// Any record under the key counts as initialised; the record's own initialised flag is not
		// consulted.
		data = (eServiceEnableDialer)getStore().read("Dialer.");
		if (data == null) {
			System.out
					.println("eServiceEnableDialerManager::isInitialised - failed to find store");
			return false;
		} else
			return true;
	}

	public String getNumber() {
		eServiceEnableDialer data;
		data = (eServiceEnableDialer)getStore().read("Dialer.");
		if (data == null) {
			System.out
					.println("eServiceEnableDialerManager::getNumber - failed to find store");
			return "";
		} else
			return data.getPhoneNumber();
	}

	public String getCountry() {
		eServiceEnableDialer data;
		data = (eServiceEnableDialer)getStore().read("Dialer.");
		if (data == null) {
			System.out
					.println("eServiceEnableDialerManager::getCountry - failed to find store");
			return "";
		} else
			return data.getCountryCode();
	}
	
	public eServiceEnableDialer getDialerDetails()
	{
		return (eServiceEnableDialer)getStore().read("Dialer.");
	}
	
	// private methods

	private eServiceEnableStore getStore() {
		return getSessionManager().getStore();
	}
	
	private eServiceEnableSessionManager getSessionManager() {
		if (sessionManager == null)
			sessionManager = new eServiceEnableSessionManager();
		return sessionManager;
	}

	/**
	 * @return Returns the enableManager.
	 */
	private eServiceEnableManager getEnableManager() {
		if (enableManager == null) {
			enableManager = new eServiceEnableManager();
		}
		return enableManager;
	}

	public static void main(String[] args) {
	}
}
