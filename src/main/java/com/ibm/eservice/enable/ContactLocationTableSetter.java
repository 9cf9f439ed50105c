/*
 * Keeps the contact, contact-phone, location and location-country tables in step with enabled
 * managed objects when an edit session commits. Constructing the class registers one Setter on the
 * session manager. When a non-base session commits, it reads enabled managed objects, contacts and
 * locations first from session 0 and then from the committed session into two InfoSets, and
 * enqueues a MultipleInfoSetter. That queued job walks the new objects and matches each to an old
 * one by moid. It writes all four values for an unknown object and only the changed values for a
 * known one; objects found only in the old snapshot are not touched.
 */
package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.ibm.eservice.tables.ContactAccessor;
import com.ibm.eservice.tables.ContactPhoneAccessor;
import com.ibm.eservice.tables.LocationAccessor;
import com.ibm.eservice.tables.LocationCountryAccessor;
import com.tivoli.twg.engine.TWGQueueBatch;
import com.tivoli.twg.engine.TWGQueueElement;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Register for the session commit callback.<p>
 * Get the contact and location table accessors. <p>
 * For each enabled managed object - <p>
 * if we already know the object, update the object's
 * contact or location where it changed<p>
 * if not set the contact and location <p>
 */
public class ContactLocationTableSetter {

public static final String COPYRIGHT = "(C) Example Corp. 2000";

/**
 * Snapshot of one session's managed objects, contacts and locations; each vector getter creates an
 * empty vector when none was set.
 */
class InfoSet {
    
    public final String COPYRIGHT = "(C) Example Corp. 2000";

    Vector mos;
    Vector contacts;
    Vector locations;
    
    Vector getMos() {
        if (mos == null) {
            mos = new Vector();
        }
        return mos;
    }
    void setMos(Vector mos) {
        this.mos = mos;
    }
    
    Vector getContacts() {
        if (contacts == null) {
            contacts = new Vector();
        }
        return contacts;
    }
    void setContacts(Vector contacts) {
        this.contacts = contacts;
    }
    eServiceEnableContact getContact(String contactName) {
        eServiceEnableContact c;
        // Linear search that returns the first contact whose name equals contactName, or null when
        // none does; it reads the field without the lazy getter, so setContacts must have been
        // given a non-null vector first.
        for (int i = 0; i < contacts.size(); i++) {
            c = (eServiceEnableContact)contacts.elementAt(i);
            if (c.getName().equals(contactName)) {
                return c;
            }
        }
        return null;
    }
    
    Vector getLocations() {
        if (locations == null) {
            locations = new Vector();
        }
        return locations;
    }
    void setLocations(Vector locations) {
        this.locations = locations;
    }
    eServiceEnableLocation getLocation(String locationName) {
        eServiceEnableLocation l;
        // Same first-match search by name over locations; a null name never matches, since
        // equals(null) is false, so it yields null.
        for (int i = 0; i < locations.size(); i++) {
            l = (eServiceEnableLocation)locations.elementAt(i);
            if (l.getName().equals(locationName)) {
                return l;
            }
        } 
        return null;
    }

}

/**
 * queued job that compares the old and new managed objects,
 * adding new ones to the tables and updating the changed
 * contacts and locations of known ones
 */
class MultipleInfoSetter implements TWGQueueElement {

    private InfoSet oldInfo;
    private InfoSet newInfo;
    
    MultipleInfoSetter(InfoSet oldInfo, InfoSet newInfo) {
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    /**
     * The queue's int argument is not used; the job compares the two snapshots captured at commit
     * time.
     */
    public void process(int i) {
        updateContactLocationTable(oldInfo, newInfo);
    }
}

class Setter implements SessionListener {

    public final String COPYRIGHT = "(C) Example Corp. 2000";

    public void onOpen(int sess) {}
    public void onRollback(int sess) {}

    /**
     * Runs on the session manager's commit callback inside the ContactLocationTableSetter instance
     * that created this Setter, so that instance's accessors and debug flag are the ones used.
     */
    public void onCommit(int sess) {
        if (debug) {    System.out.println("ContactLocationTableSetter.Setter.onCommit, session "+sess);    }
        // Session 0 is the base that other sessions are compared against, so a commit of session 0
        // queues nothing.
        if (sess > 0) {
            eServiceEnableManager epp = new eServiceEnableManager();
            eServiceEnableContactManager contactPp = new eServiceEnableContactManager();
            eServiceEnableLocationManager locationPp = new eServiceEnableLocationManager();
            InfoSet oldInfo, newInfo;
            // from the base session, get the mos that are enabled
            getSessionManager().setSession(0);
            // These reads see session 0 only because setSession(0) ran just before them; swapping
            // the order would compare the committed session with itself.
            oldInfo = new InfoSet();
            oldInfo.setMos(epp.getAllManagedObjects(true));
            oldInfo.setContacts(contactPp.getAllContacts()); 
            oldInfo.setLocations(locationPp.getAllLocations());
            // from this session, get the new list of mos that are enabled
            getSessionManager().setSession(sess);
            // The session stays set to sess when onCommit returns; nothing here switches it back
            // to 0.
            newInfo = new InfoSet();
            newInfo.setMos(epp.getAllManagedObjects(true));
            newInfo.setContacts(contactPp.getAllContacts()); 
            newInfo.setLocations(locationPp.getAllLocations());
            // now queue up the comparison job
            TWGQueueBatch.enqueue(new MultipleInfoSetter(oldInfo, newInfo));
        }
    }
 
}

/**
 * Writes all four columns for an object not seen in the base session. Phone and country come from
 * the new snapshot's contact and location of the same names, and are written as null when no such
 * entry exists.
 */
private void addNew(
        InfoSet newInfo,
        eServiceEnableManagedObject newMo) {
    if (debug) {    System.out.println("EnableTableSetter.addNew "+newMo); }
    String newContactName = newMo.getContactName();
    getContactAccessor().setContact(newMo.getMoid(), newContactName);
    eServiceEnableContact c = newInfo.getContact(newContactName);
    String contactPhone = null;
    if (c != null) {
        contactPhone = c.getTel();
    }
    getContactPhoneAccessor().setContactPhone(newMo.getMoid(), contactPhone);
    String newLocationName = newMo.getLocationName();
    getLocationAccessor().setLocation(newMo.getMoid(), newLocationName);
    eServiceEnableLocation l = newInfo.getLocation(newLocationName);
    String locationCountry = null;
    if (l != null) {
        locationCountry = l.getCountry();
    }
    getLocationCountryAccessor().setLocationCountry(newMo.getMoid(), locationCountry);
}

private void updateExisting(
        InfoSet oldInfo,
        InfoSet newInfo,
        eServiceEnableManagedObject oldMo,
        eServiceEnableManagedObject newMo)  {
    if (debug) {
        System.out.println(
            "ContactLocationTableSetter.updateExisting new="+newMo+
            ", old="+oldMo);
    }
    String oldContactName = oldMo.getContactName();
    String newContactName = newMo.getContactName();
    // The contact name is rewritten only when it changed between the two snapshots.
    if (!oldContactName.equals(newContactName)) {
        getContactAccessor().setContact(newMo.getMoid(), newContactName);
    }
    eServiceEnableContact c = newInfo.getContact(newContactName);
    String newContactPhone = null;
    if (c != null) {
        newContactPhone = c.getTel();
    }
    // A missing contact and a missing phone both become empty strings, so the comparison below
    // treats them alike and an empty phone, not null, is written. For example, an old contact with
    // no phone and a new name with no contact entry give "" and "", and nothing is written.
    if (newContactPhone == null) {
        newContactPhone = "";
    }
    c = oldInfo.getContact(oldContactName);
    String oldContactPhone = null;
    if (c != null) {
        oldContactPhone = c.getTel();
    }
    if (oldContactPhone == null) {
        oldContactPhone = "";
    }
    // The phones of the old and new contacts are compared, not their names, so switching to a
    // different contact with the same phone writes no phone.
    if (!oldContactPhone.equals(newContactPhone)) {
        getContactPhoneAccessor().setContactPhone(newMo.getMoid(), newContactPhone);
    }
    String oldLocationName = oldMo.getLocationName();
    String newLocationName = newMo.getLocationName();
    if (!oldLocationName.equals(newLocationName)) {
        getLocationAccessor().setLocation(newMo.getMoid(), newLocationName);
    }
    eServiceEnableLocation l = newInfo.getLocation(newLocationName);
    String newLocationCountry = null;
    if (l != null) {
        newLocationCountry = l.getCountry();
    }
    // Countries get the same null-to-empty handling as phones before they are compared.
    if (newLocationCountry == null) {
        newLocationCountry = "";
    }
    l = oldInfo.getLocation(oldLocationName);
    String oldLocationCountry = null;
    if (l != null) {
        oldLocationCountry = l.getCountry();
    }
    if (oldLocationCountry == null) {
        oldLocationCountry = "";
    }
    if (!oldLocationCountry.equals(newLocationCountry)) {
        getLocationCountryAccessor().setLocationCountry(newMo.getMoid(), newLocationCountry);
    }
}

private void updateContactLocationTable(
        InfoSet oldInfo,
        InfoSet newInfo) {
    if (debug) {    System.out.println("ContactLocationTableSetter.updateContactLocationTable");   }
    eServiceEnableManagedObject oldMo, newMo;
    // Pairs each new object with the old one of equal moid by a nested scan, so the cost grows
    // with the product of the two counts; the inner loop stops at the first match.
    for (Enumeration enumeration = newInfo.getMos().elements(); enumeration.hasMoreElements();) {
        newMo = (eServiceEnableManagedObject)enumeration.nextElement();
        // search the old managed objects to see if we already have it
        oldMo = null;
        for (int i = 0; i < oldInfo.getMos().size() && oldMo == null; i++) {
            eServiceEnableManagedObject mo;
            mo = (eServiceEnableManagedObject)oldInfo.getMos().elementAt(i);
            if (mo.getMoid() == newMo.getMoid()) {
                oldMo = mo;
            }
        }
        // Unmatched objects are new to the enabled set and get every value; matched ones get only
        // the differences.
        if (oldMo == null) {
            addNew(newInfo, newMo);
        }
        else {
            updateExisting(oldInfo, newInfo, oldMo, newMo);
        }
    }
}

    /**
     * Every instance calls createSetter, but only the first one registers a listener.
     */
    public ContactLocationTableSetter() {
        createSetter();
    }

    private boolean haveSetter() {
        return (setter != null);
    }

    /**
     * Static, so one Setter is shared by all instances; as an inner class it stays bound to the
     * instance that created it.
     */
    private static Setter setter;

    private void createSetter() {
        if (!haveSetter()) {
            setter = new Setter();
            getSessionManager().addListener(setter);
            if (debug) {    System.out.println("ContactLocationTableSetter.createSetter, listening for commit"); }
        }
    }

    private eServiceEnableSessionManager sessionManager;
    /**
     * Each lazy getter builds its object on first use and keeps it for the life of this instance.
     */
    private eServiceEnableSessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new eServiceEnableSessionManager();
        }
        return sessionManager;
    }
    
    private ContactAccessor contactAccessor;
    private ContactAccessor getContactAccessor() {
        if (contactAccessor == null) {
            contactAccessor = new ContactAccessor();
        }
        return contactAccessor;
    }
    private ContactPhoneAccessor contactPhoneAccessor;
    private ContactPhoneAccessor getContactPhoneAccessor() {
        if (contactPhoneAccessor == null) {
            contactPhoneAccessor = new ContactPhoneAccessor();
        }
        return contactPhoneAccessor;
    }
    private LocationAccessor locationAccessor;
    private LocationAccessor getLocationAccessor() {
        if (locationAccessor == null) {
            locationAccessor = new LocationAccessor();
        }
        return locationAccessor;
    }
    private LocationCountryAccessor locationCountryAccessor;
    private LocationCountryAccessor getLocationCountryAccessor() {
        if (locationCountryAccessor == null) {
            locationCountryAccessor = new LocationCountryAccessor();
        }
        return locationCountryAccessor;
    }
    
    /**
     * Read by the Setter and the queued job through their owning instance; when true, each step is
     * printed.
     */
    public boolean debug = true;

}
