package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contacts live in the session store under STORE_CONTACT plus name. addUpdate and remove try to
 * keep exactly one contact flagged as default.
 */
public class eServiceEnableContactManager implements eServiceEnableConstants {

	private static final String COPYRIGHT = "(C) IBM Corp. 2000";
	
	private eServiceEnableManager enableManager;
	private eServiceEnableSessionManager sessionManager;
	
	/**
	 * Return true if all necessary attributes are non-blank and non-null.
	 * 
	 * @param contact the eServiceEnableContact
	 * @return True if name attribute exists, false otherwise
	 */
	public boolean isValid(eServiceEnableContact contact )
	{
		if( contact == null )
		 	return false;
		 	
		// The name becomes part of the store key, so a null or empty name is rejected.
		if( contact.getName() == null || contact.getName().equals("") )
			return false;

		return true;
	}

	/**
	 * Add or update a contact in persistent storage, as identified by
	 * the contact's name.
	 * 
	 * <br>If the contact's isDefault flag is set to true, but there is a default
	 * already, then the old default will have the isDefault property removed.
	 * <br>If this contact is not isDefault, but there is no other default, another
	 * non-default contact becomes the default, or this contact if there is none
	 * @param contact the eServiceEnableContact to add or update
	 * @return true if update was made, false if there was a problem
	 */
	public boolean addUpdate(eServiceEnableContact contact )
	{
		if( !isValid(contact) )
			return false;
		
		boolean bRemovedOldDefault = false;
		boolean bCreatedNewDefault = false;
			
		eServiceEnableContact oldDefault = getDefault();
				
		// A new default demotes the old one first. A non-default contact, or the current default
		// being cleared, hands the default to another contact, or keeps it here if there is no
		// other contact.
		if( contact.getIsDefault() == true )
		{
			// If this is already default, there's no problem
			if( oldDefault == null || oldDefault.getName().equals(contact.getName()) )
			{
				// nop
			}
			else
			{
				// nullify the old default
				oldDefault.setIsDefault(false);
				if( !getStore().addUpdate(STORE_CONTACT+oldDefault.getName(), oldDefault ))
				{
					System.out.println("Could not remove default-contact property from "+oldDefault.getName());
					return false;
				}
				// actually only bother with this notice in case the final update fails
				bRemovedOldDefault = true;
			}
		}
		else if( oldDefault == null || oldDefault.getName().equals(contact.getName()) )
		{
			// no other default exists: pick a non-default contact, or this one if there is none
			eServiceEnableContact newDefault = getNonDefault();
			
			// This sets the flag on the caller's object, so a contact saved with isDefault false
			// can come back as the default.
			if(newDefault == null )
				contact.setIsDefault(true);
			else
			{
				// make the other contact the default
				newDefault.setIsDefault(true);
				if( !getStore().addUpdate(STORE_CONTACT+newDefault.getName(), newDefault ))
				{
					System.out.println("Could not set default-contact property of "+newDefault.getName());
					return false;
				}
				// actually only bother with this notice in case the final update fails
				bCreatedNewDefault = true;
			}
		}
		
		// Add or update the contactmap entry that contains this contact
		boolean bOk = getStore().addUpdate(STORE_CONTACT+contact.getName(), contact);
		// Earlier writes are not undone on failure; the store may be left with no default or with
		// two defaults, and this is only logged.
		if( !bOk )
		{
			if( bRemovedOldDefault )
				System.out.println("Removed previous default-contact property but could not create new one -> no default!");
			if( bCreatedNewDefault )
				System.out.println("Set default-contact property of another contact but could not remove from this one -> two defaults!");
		}
		return bOk;
	}

	/**
	 * Removes a contact from the persistent storage, as identified by
	 * the contact's name.
	 * <br>If this contact is the default contact, another contact in the map
	 * must have its isDefault set to true.  (If there are no other contacts,
	 * nothing will be removed and false will be returned.)
	 * @param contact the Contact Attributes to remove
	 * @return true if removal was successful, false if there was a problem
	 */
	public boolean remove(eServiceEnableContact contact )
	{
		if( contact == null )
			return false;
		if( contact.getName() == null || contact.getName().equals(""))
			return false;

		// You can always delete the default contact if there's another one
		eServiceEnableContact newDefault = null;
		// The successor is any non-default contact when removing the default, otherwise the
		// current default. Removing a non-default contact when no default exists therefore fails.
		if( contact.getIsDefault() )
			newDefault = getNonDefault();
		else
			newDefault = getDefault();
			
		if( newDefault == null )
			return false;

		// These MOs need a new contact, and hence need to be updated
		boolean bTransferredMOs = true;
		// Every MO naming this contact is repointed to the successor before the contact is
		// deleted, so that no MO refers to a missing name.
		Enumeration allMOs = getEnableManager().getAllManagedObjects().elements();
		while( allMOs.hasMoreElements() )
		{
			eServiceEnableManagedObject anMO = (eServiceEnableManagedObject)allMOs.nextElement();
			if( anMO.getContactName().equals(contact.getName()))
			{
				anMO.setContactName(newDefault.getName());
				boolean bMoUpdated = getEnableManager().addUpdate( anMO );
				if( !bMoUpdated )
				{
					// don't bail right away, must ensure that no MO points to a deleted contact
					bTransferredMOs = false;
					System.out.println("Deleting contact "+contact.getName()+", could not transfer MO "+anMO.getMoid());
				}
			}
		}
		if( !bTransferredMOs )
			return false;
			
		// data store in a mess at this point, "contact" still default!
		boolean bUpdated = true;
		// A non-default successor means the removed contact was the default. addUpdate still sees
		// that contact as the stored default and demotes it before flagging the successor.
		if( !newDefault.getIsDefault())
		{
			newDefault.setIsDefault(true);
			// if this works, then the default has become a copy of "newDefault"
			bUpdated = addUpdate(newDefault);
			if( !bUpdated )
			{
				System.out.println("Deleting contact "+contact.getName()+", transferred MOs but could not make new default "+newDefault.getName());
				return false;
			}
			// remove the deleted contact from the data store
			bUpdated = getStore().remove(STORE_CONTACT+contact.getName());
			// Deletion failed after the promotion, so the old contact, already demoted, still
			// exists beside the new default.
			if( !bUpdated )
			{
				System.out.println("Deleting contact "+contact.getName()+", have ended up with a second default "+newDefault.getName());
				return false;
			}
			// new default is in place
			return true;
		}
		else
		{
			// The successor is already the default, so only the entry needs deleting.
			return getStore().remove( STORE_CONTACT+contact.getName() );
		}
	}
	
	/**
	 * Returns the name of this map's default contact, or null if none or invalid
	 * @return the name of the default contact
	 */
	public String getDefaultName()
	{
		eServiceEnableContact aContact = getDefault();
		if( aContact == null )
			return null;
		else
			return aContact.getName();
	}

	/**
	 * Returns this map's default eServiceEnableContact
	 * @return the default eServiceEnableContact
	 */
	public eServiceEnableContact getDefault()
	{
		return getIsDefault(true);
	}
	
	private eServiceEnableContact getNonDefault()
	{
		return getIsDefault(false);
	}
	
	/**
	 * Returns the first match in store key order, which is not sorted, or null if none. Entries of
	 * other types under the prefix are skipped.
	 */
	private eServiceEnableContact getIsDefault(boolean its)
	{
		eServiceEnableContact contact = null;
		Object obj;
		String key;
		Enumeration keyEnum = getStore().keys();
		while( keyEnum.hasMoreElements() )
		{
			key = (String)keyEnum.nextElement();
			// ignore non-contact keys
			if( !key.startsWith(STORE_CONTACT) )
				continue;

			obj = getStore().read( key );
			if( obj != null )
				if( obj instanceof eServiceEnableContact )
					if( ((eServiceEnableContact)obj).getIsDefault() == its )
					{
						contact = (eServiceEnableContact)obj;
						break;
					}
		}
		return contact;
	}

	
	/**
	 * Returns an unsorted Vector of all contacts in this Contact map
	 * @return the contacts
	 */
	public Vector getAllContacts()
	{
		Vector contacts = new Vector();
		
		Object obj;
		String key;
		Enumeration keyEnum = getStore().keys();
		while( keyEnum.hasMoreElements() )
		{
			key = (String)keyEnum.nextElement();
			// ignore non-contact keys
			if( !key.startsWith(STORE_CONTACT) )
				continue;

			obj = getStore().read( key );
			if( obj != null )
				if( obj instanceof eServiceEnableContact )
					contacts.addElement( obj );
		}
		return contacts;
	}

	/**
	 * Returns a contact, as identified by name
	 * @param name Name attribute of contact desired 
	 * @return Contact Object name attribute, or null if does not exist
	 */
	public eServiceEnableContact getContact(String name) {
		if( name == null)
			return null;

		// Uses the same STORE_CONTACT plus name key that addUpdate writes.
		return (eServiceEnableContact)getStore().read(STORE_CONTACT+name);
	}
	
	private eServiceEnableStore getStore()
	{
		return getSessionManager().getStore();
	}
	
	private eServiceEnableSessionManager getSessionManager()
	{
		// Created on first use, one per manager instance.
		if( sessionManager == null )
			sessionManager = new eServiceEnableSessionManager();
		return sessionManager;
	}
	
	private eServiceEnableManager getEnableManager()
	{
		if( enableManager == null )
			enableManager = new eServiceEnableManager();
		return enableManager;
	}
}
