package com.ibm.eservice.enable.store;

import com.ibm.eservice.eligibility.EligibilityDescriptor;
import com.ibm.eservice.enable.ExtendedLevelManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
 //   NLS_ENCODING=UNICODE
 //
 // This module is used to store information on a single managed object
 //
public class eServiceEnableManagedObject
implements Versionable {

    /**
    * Constant to designate the copyright of this module.
    */
    private final static String COPYRIGHT = "(C) Example Vendor 2000";

    /////////////////////////////////////////////////////////////////////////////
    //  Attributes
    /**
     * Unique ID for corresponding MO in MDS.
     * Initially it is -1.  If setMoid() is never called, then there is no
     * corresponding MO in MDS.
     */
    private long moid;

    /**
     * This is a human-readable string holding the contact name.
     */
    private String contactName;

   /**
    * This is the human-readable string corresponding to the contact location.
    */
   private String locationName;

   /**
    * This holds all the actual tokens for the entitlements.
    */
   private Vector enableTokens;

   /**
    * This is the object that can be used to eligibility information for
    * enablement.
    */
   private EligibilityDescriptor eligibilityDescriptor;

   /**
    * Unique MOID describing the 'cluster' parent for this MO
    * Any single MO that is not a cluster or does not belong to a
    * cluster, will have this value set to -1.
    *
    * If the <code>moidCluster</code> is not -1, then the following
    * are true:
    *    - this device belongs to a cluster and moidCluster is the
    *      enable MO that is that cluster.
    *    - if moidCluster equals the devices's own moid, then this
    *      entry is a cluser.
    */
   private long moidCluster;

   /**
    * Corresponding extended level for this MO.
    * This is assigned whenever the token list is changed.
    */
   private ExtendedLevel extendedLevel;

    /////////////////////////////////////////////////////////////////////////////
    //  Constructor
    //
   /** This initialises the specified data.
    *  Both moids are set to -1 and all references to null.
    */
   public eServiceEnableManagedObject() {
      // Both moids start at -1. Because moid equals moidCluster, issACluster reports true for a
      // fresh object until setMoid or setCluster changes one of them.
      this.moid = -1;
      this.contactName = null;
      this.locationName = null;
      this.enableTokens = null;
      this.eligibilityDescriptor = null;
      this.moidCluster = -1;
      this.extendedLevel = null;
   }

   /**
    * This sets the moid for this MO (unique local ID of entry in MDS).
    * @param moid  long - unique ID for the MO in the local MDS.
    */
    public void setMoid( long moid) {
        // No check against -1 or against moidCluster is made here. Changing the moid can change
        // what issACluster and belongsToACluster report.
        this.moid = moid;
    }

    /**
     * This simply returns the MOid for the enabled object.
     * If the MOid is -1, this means there is no entry yet in MDS.
     * @return long - unique ID for corresponding MO in the local MDS.
     */
    public long getMoid() {
        return this.moid;
    }

   /**
    * This sets the contact name.
    * No checks are being made against this value.
    * @param contactName String - name of the contact person.
    */
   public void setContactName( String contactName) {
      this.contactName = contactName;
   }

   /**
    * Accessor to return the contact name for this given managed object.
    * @return String - contact name for the contact person for this country
    *         information.
    */
   public String getContactName() {
      return this.contactName;
   }

   /**
    * This sets the name of the location.
    * No checks are being made against this value.
    * @param locationName String - name for contact location.
    */
   public void setLocationName( String locationName) {
      this.locationName = locationName;
   }

   /**
    * This returns the contact location associated with this contact.
    * Please note that there is not validation against the country to
    * indicate whether this name makes sense or not.
    * @return String - name of the locaton associated with this contact.
    */
   public String getLocationName() {
      return this.locationName;
   }

   /** This sets the enable tokens and updates the extended level.
    *  @param enableTokens  Vector  list of all tokens for this MO.
    */
   public void setEnableTokens(Vector enableTokens)
   {
      // The vector is kept as given, not copied. Later changes made through the caller's reference
      // alter this list without the extended level being recomputed. null is accepted and becomes
      // an empty vector on the next read.
      this.enableTokens = enableTokens;
      ExtendedLevelManager manager = new ExtendedLevelManager();
      manager.updateExtendedLevel(this);
   }

   /**
    * This returns the enable vector.
    * If this is null when called, it is re-initialised as an empty
    * vector.
    * @return Vector - list of tokens with which to evaluate.
    */
   public Vector getEnableTokens()
   {
      // Created lazily, so callers never get null and every token operation below can use the
      // result directly.
      if ( enableTokens == null )
         enableTokens = new Vector();
      return enableTokens;
   }

   /**
    * This returns the enable tokens as an enumeration.
    * If the vector is null, it is re-initialised to an empty vector.
    * @return Enumeration - list of tokens with which to evaluate, 
    *                       this enumeraton is garunteed not to be null.
    */
   public Enumeration enumerateEnableTokens() {
       return getEnableTokens().elements();
   }

    /**
     * This adds another token to the list of enable tokens.
     * @param enableToken  String - enable token to be associated with MO.
     */
   public void addEnableToken( String enableToken ) {
       // A token already present is ignored, and the extended level is left unchanged.
       if (!getEnableTokens().contains(enableToken)) {
           ExtendedLevelManager manager = new ExtendedLevelManager();
           ExtendedLevel oldLevel = manager.getExtendedLevel(this);
           ExtendedLevel newLevel = manager.getExtendedLevelForToken(enableToken);
           // When both the current level and the new token's level are known, the current level's
           // token is removed first. This keeps a single level token in the list. If either level
           // is null, the token is simply appended.
           if ((oldLevel != null) && (newLevel != null)) {
               // A failed removal is only logged, and the new token is still added.
               if (!getEnableTokens().removeElement(oldLevel.getEnableTokenName())) {
                   System.out.println("eServiceEnableManagedObject.addEnableToken, unexpected:");
                   System.out.println("    emo=" + this);
                   System.out.println("    adding token " + enableToken);
                   System.out.println("    previous level " + oldLevel);
                   System.out.println("    failed to remove old level token "
                                      + oldLevel.getEnableTokenName());
               }
           }
           getEnableTokens().addElement(enableToken);
           // Recomputed after the add so that extendedLevel reflects the new list.
           manager.updateExtendedLevel(this);
       }
   }

   /**
    * Removes the specified token from the list of entitlements if it
    * exists there.
    * @param enableToken - String - token to be removed.
    */
   public boolean removeEnableToken(String enableToken) {
       // Vector.removeElement removes only the first equal entry. The level is recomputed only
       // when something was removed.
       boolean ret = getEnableTokens().removeElement(enableToken);
       if (ret) {
           ExtendedLevelManager manager = new ExtendedLevelManager();
           manager.updateExtendedLevel(this);
       }
       return ret;
   }

   /** 
    * Accessor to get the eligibility descriptior for the object.
    * @return EligibilityDescriptor - the eligibility descriptor.
    */
   public EligibilityDescriptor getEligibilityDescriptor() {
      return this.eligibilityDescriptor;
   }

   /** Sets the eligibility descriptor for the object.
    */
   public void setEligibilityDescriptor(EligibilityDescriptor eligibilityDescriptor) {
      this.eligibilityDescriptor = eligibilityDescriptor;
   }

   /**
    * get the extended level id
    * @return int: the level id, or 0 if there is no extended level
    */
   public int getExtendedLevelId() {
       // Returns 0 when no level has been assigned, for example before any tokens are set.
       return ( getExtendedLevel() == null ? 0 : getExtendedLevel().getId() );
   }


    /**
     * Accesor for the extended levels object on this managed object.
     * If the MO has not token object yet, the value may be null.
     * @return ExtendedLevel - current extended level or null.
     */
   public ExtendedLevel getExtendedLevel() {
       return extendedLevel;
   }

    /**
     * Sets the extended level object for the give MO.
     * @param extendedLevel  ExtendedLevel - object to be taken as the level.
     */
   public void setExtendedLevel(ExtendedLevel extendedLevel) {
       this.extendedLevel = extendedLevel;
   }

   /**
    * Determines if this particular MO is acts as a 'cluster' representation.
    * That is, multiple devices can live under this cluster, hence it is
    * a parent for those devices.  However, it simply depends on whether the
    * moidCluster == this.moid.
    * @return boolean - <code>true</code> iff this MO is a cluster node (a
    *           parent node that has the potential for devices assigned to
    *           it.
    */
   public boolean issACluster() {
      // Also true while both values are still -1, and whenever setCluster was given this object's
      // own moid.
      return this.moid == this.moidCluster;
   }

   /**
    * Returns <code>true</code> if this enable object belongs to a cluster.
    * Note that a cluster object does not belong to a cluster.
    * @return boolean - <code>true</code> iff this object belongs to a cluster
    *           somewhere else (with someone else being the parent).
    */
   public boolean belongsToACluster() {
        // A moidCluster of -1, or one equal to this object's own moid, means it does not belong to
        // another cluster.
        return ((this.moidCluster != -1) && (this.moidCluster != this.moid));
   }

   /**
    * This can be used to set the moid of the cluster object that this
    * one (assumed device) belongs to.
    * You can call this with your own moid if making yourself a cluster.
    * @param moid long - moid for a managed object in MDS serving as the cluster.
    */
   public void setCluster( long moid ) {
      // Passing -1 detaches the object from any cluster. Passing this object's own moid makes it a
      // cluster.
      this.moidCluster = moid;
   }

   /**
    * This simply returns the MOID of the device which is this cluster.
    * @return long - moid for the corresponding cluster MO.
    *          - this can be our own Moid if we choose to be a cluster.
    */
   public long getClusterMoid() {
      return this.moidCluster;
   }


   /**
    * Method to fulfill the Versionable interface.
    * Not implemented; only prints a message.
    * @param os - output stream to which to flatten the object.
    */
   public void flatten(FileOutputStream os) {
      System.out.println("eServiceEnableManagedObject.flatten -- called but not implemented");
   }
   /**
    * Method to fulfill the Versionable interface.
    * Not implemented; only prints a message and returns null.
    * @param is - input stream from which to inflate the object.
    */
   public Object inflate(FileInputStream is) {
      System.out.println("eServiceEnableManagedObject.inflate -- called but not implemented");
      // Always returns null, so no managed object is ever rebuilt from a stream.
      return null;
   }

   /**
    * This tells the version agent if the object can ever be written out.
    * @return boolean - <code>true</code> iff this object can be written.
    */
   public boolean canBeFlattened() {
      // Always false. flatten and inflate here only print a message.
      return false;
   }

   /**
    * Returns a string description for this eServiceEnableManagedObject.
    *         @return String - String description for this eServiceEnableManagedObject.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("eServiceMO[");
      buf.append("moid=" + moid);
      buf.append(", contact=" + contactName);
      buf.append(", location=" + locationName);
      buf.append(", enable=" + enableTokens);
      buf.append(", descriptor=" + eligibilityDescriptor);
      buf.append(", moidCluster=" + moidCluster);
      buf.append(", level=" + extendedLevel);
      buf.append("]");
      return buf.toString();
   }

   /**
    * main prints the UID that ObjectStreamClass reports for this class, so it can be checked
    * against this constant.
    */
   static final long serialVersionUID = -1403721568142666498L;
   public static void main(String[] args) {
      /*
       * Create a test object and print out the class's serial UID.
       */
      eServiceEnableManagedObject test = new eServiceEnableManagedObject();
      ObjectStreamClass streamClass = ObjectStreamClass.lookup(test.getClass());
      System.out.println("eServiceEnableManagedObject UID is " + streamClass.getSerialVersionUID() + "L");
   }
}
