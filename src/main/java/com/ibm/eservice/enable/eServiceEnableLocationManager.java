package com.ibm.eservice.enable;

import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps locations in the session store under the key "Location." plus the location name. It tries
 * to keep exactly one stored location flagged as default.
 */
public class eServiceEnableLocationManager implements eServiceEnableConstants {

    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    private eServiceEnableSessionManager sessionManager;
    private eServiceEnableManager               enableManager;

    public eServiceEnableLocationManager() {
    }

    /**
     * A location needs a non-null, non-empty name, because the name forms its store key.
     */
    public boolean isValid(eServiceEnableLocation loc) {
        // make sure this location we're adding has a name
        if (loc == null) return false;
        if ((loc.getName() == null) || (loc.getName().equals("")))
            return false;

        return true;

    }

    /**
     * Writes a location while keeping the default flag on a single location. Example: adding the
     * first location with isDefault false still stores it as the default, since no other location
     * can take the flag. The object passed in may have its flag changed.
     */
    public boolean addUpdate(eServiceEnableLocation loc) {
        // make sure we're adding a valid location
        if (!isValid(loc)) return false;

        boolean bRemovedOldDefault = false;
        boolean bCreatedNewDefault = false;

        // get the current default location (if any)
        eServiceEnableLocation oldDefaultLocation = getDefault();

        // if this location is specified to be the default, then set its boolean and
        // turn off the default on previous location (if there was one)
        if (loc.getIsDefault()) {
            // The old default is cleared first. If that write fails, loc is not written at all, so
            // the store keeps its one default.
            if (oldDefaultLocation != null) {
                // update old default location to no longer be default!
                // don't need to do anything if this is just an update of the default location
                if (!oldDefaultLocation.getName().equals(loc.getName())) {
                    oldDefaultLocation.setIsDefault(false);
                    if (!this.getStore().addUpdate("Location."+oldDefaultLocation.getName(),oldDefaultLocation)) {
                        System.out.println("Could not remove default-location property from "+oldDefaultLocation.getName());
                        return false;
                    }
                    bRemovedOldDefault = true;
                }
            }
        } else {
            // they're not making this the default, so let's see if we should make it the default
            // (this should typically be when there's not already a default)
            if ((oldDefaultLocation == null) || (oldDefaultLocation.getName().equals(loc.getName()))) {

                // Reached when no default exists or loc is the current default being demoted.
                // Another non-default location takes the flag; if there is none, loc keeps it.
                oldDefaultLocation = getNonDefault();
                if (oldDefaultLocation == null) {
                    loc.setIsDefault(true);

                } else {

                    // set of the location as default
                    oldDefaultLocation.setIsDefault(true);
                    if (!this.getStore().addUpdate("Location."+oldDefaultLocation.getName(), oldDefaultLocation)) {
                        System.out.println("Could not set default-location property of "+oldDefaultLocation.getName());
                        return false;
                    }
                    bCreatedNewDefault = true;
                }
            }
        }

        // and add/update this location
        boolean bOk = this.getStore().addUpdate("Location."+loc.getName(),loc);
        // Earlier writes are not undone, so a failure here can leave zero or two defaults; the
        // messages say which.
        if (!bOk) {
            if (bRemovedOldDefault) System.out.println("Removed previous default-location property but could not create new one -> no default!");
            if (bCreatedNewDefault) System.out.println("Set default-location property of another location but could not remove from this one -> two defaults!");

        }
        return bOk;
    }

    /**
     * Before deleting, moves every managed object on this location to the location that will be
     * default afterwards. Returns false with the key still present for a null or unnamed location,
     * when no other location can be default, or when any object cannot be moved.
     */
    public boolean remove(eServiceEnableLocation loc) {
        // user is trying to remove the null location...do nothing and exit!
        if (loc == null) return false;

        // user trying to remove a location with no name...not likely, but we'll leave that in the null category
        if ((loc.getName() == null) || (loc.getName().equals("")))
            return false;

        // pick the location that will be the default once this one is gone
        eServiceEnableLocation defaultLocation;
        if (loc.getIsDefault()) {
            defaultLocation = this.getNonDefault();
        } else {
            defaultLocation = this.getDefault();
        }

        // Removing the only location stops here, because no non-default location is left to become
        // default.
        if (defaultLocation == null) return false;

        // before we delete this location, we should make sure all managed objects on this
        // location get moved to the default
        boolean bAllMOsTransferred = true;
        // Every object is tried even after a failure, so some may already point at the new
        // location when false is returned.
        Vector  vmo = this.getEnableManager().getAllManagedObjects();
        Enumeration eo = vmo.elements();
        eServiceEnableManagedObject mo = null;
        // loop through all managed objects
        while (eo.hasMoreElements()) {
            mo = (eServiceEnableManagedObject) eo.nextElement();
            // if the managed object is on this location
            if (mo.getLocationName().equals(loc.getName())) {
                // update to default location
                mo.setLocationName(defaultLocation.getName());
                // now write it out
                if (!this.getEnableManager().addUpdate(mo)) {
                    bAllMOsTransferred = false;
                    System.out.println("Deleting location "+loc.getName() +
                        ", could not transfer MO "+mo.getMoid());
                }
            }
        }
        if (!bAllMOsTransferred) return false;

        // now we need to update the old default location if
        // it is the one we're deleting
        // and confirm any current default is not being deleted
        if (!defaultLocation.getIsDefault()) {
            // Reached only when loc was the default. addUpdate clears the flag on the stored copy
            // of loc before its key is removed.
            defaultLocation.setIsDefault(true);
            if (!addUpdate(defaultLocation)) {
                System.out.println("Deleting location "+loc.getName() +
                    ", transferred MOs but could "+
                    "not make new default "+defaultLocation.getName());
                return false;
            }
            // now we can delete this location key
            if (!this.getStore().remove("Location."+loc.getName())) {
                System.out.println("Deleting location "+loc.getName() +
                    ", have ended up with "+
                    "a second default "+defaultLocation.getName());
                return false;
            }
            return true;
        } else {

            // now we can delete this location key
            return this.getStore().remove("Location."+loc.getName());
        }

    }

    public String getDefaultName() {
        eServiceEnableLocation loc = this.getDefault();
        if (loc == null)
            return null;
        else
            return loc.getName();
    }

    /**
     * Finds the default location.
     * @return eServiceEnableLocation
     */
    public eServiceEnableLocation getDefault() {
        return this.getIsDefault(true);
    }

    /**
     * Finds a non-default location.  This is
     * needed during deletions when a default location
     * gets deleted.
     * @return eServiceEnableLocation
     */
    private eServiceEnableLocation getNonDefault() {
        return this.getIsDefault(false);
    }

    /**
     * Finds the default or a non-default location
     * depending on the value passed in.
     * @param isDefault
     * @return eServiceEnableLocation
     */
    private eServiceEnableLocation getIsDefault(boolean isDefault) {
        // Returns the first match in the store's key order, so among several non-default locations
        // the pick is arbitrary. Returns null when nothing matches.
        eServiceEnableLocation loc = null;

        String key;

        for (Enumeration e = this.getStore().keys();e.hasMoreElements();){

            key = (String) e.nextElement();

            // we only want properties which correspond to Location objects
            if (!key.startsWith("Location.")) continue;

            // Keys with the prefix whose value is missing or is not a location are skipped.
            Object currentLocation = this.getStore().read(key);
            if (currentLocation != null) {
                if (currentLocation instanceof eServiceEnableLocation) {
                    if (((eServiceEnableLocation)currentLocation).getIsDefault() == isDefault) {
                        loc = (eServiceEnableLocation) currentLocation;
                        break;
                    }
                }
            }
        }
        return loc;
    }

    public Vector getAllLocations() {

        // Returns an empty vector, never null, when no locations are stored.
        Vector locsv = new Vector();
        String key;

        for (Enumeration e = this.getStore().keys();e.hasMoreElements(); ) {

            key = (String) e.nextElement();

            // we only want properties which correspond to Location objects
            if (!key.startsWith("Location.")) continue;

            Object currentLocation = this.getStore().read(key);
            if (currentLocation != null) {
                if (currentLocation instanceof eServiceEnableLocation) {
                    locsv.addElement(currentLocation);
                }
            }
        }

        return locsv;
    }

    public eServiceEnableLocation getLocation(java.lang.String locationName) {
        if (locationName == null) return null;
        // The stored value is cast, so anything other than a location under this key throws
        // ClassCastException.
        return (eServiceEnableLocation) this.getStore().read("Location."+locationName);
    }

    private eServiceEnableStore getStore() {
        return this.getSessionManager().getStore();
    }

    /**
     * Created on first use and kept for the life of this manager.
     */
    private eServiceEnableSessionManager getSessionManager() {
        if (this.sessionManager == null)
            this.sessionManager = new eServiceEnableSessionManager();
        return this.sessionManager;
    }

    private eServiceEnableManager getEnableManager() {
        if (this.enableManager == null)
            this.enableManager = new eServiceEnableManager();
        return this.enableManager;
    }


}
