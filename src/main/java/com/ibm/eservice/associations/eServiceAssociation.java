/*
 * Groups managed objects into a tree of relationships by the service level their enabled-object
 * record reports. Each evaluation finds or creates a root relationship with ID "root", unlinks
 * every changed object, then links each new or changed object under a child relationship for its
 * level. Child relationships are shared by all objects with the same level name, and they build
 * their display names from a localized template, falling back to the bare label. initializeDefault
 * creates and saves the association only when none with its ID exists yet.
 */
package com.ibm.eservice.associations;

import com.ibm.eservice.enable.store.ExtendedLevel;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectSet;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.libs.MultiLocaleBundle;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Association with an ID of com.ibm.eservice.  It groups
 * ESA-enabled objects managed by the Enable component by the Service 
 * Level that has been assigned to them.  Objects that have
 * no Service Level assigned are not linked into any group.
 */
public class eServiceAssociation extends TWGAssociation
{
    /**
     * initializeDefault looks this ID up first and only creates and saves a new association when
     * the lookup returns null.
     */
    public static final String DEFAULT_ESERVICE_ASSOC_ID =
	"com.ibm.eservice";
    
    private static final String DEFAULT_ESERVICE_ASSOC_NAME_ID =
	"assoc.eservice.name";

    /**
     * Bundle key of the template used to name each service-level relationship; the level label
     * fills its {0} argument.
     */
    private static final String DEFAULT_ESERVICE_ASSOC_SERVICE_LEVEL_ID =
	"assoc.eservice.servicelabel";

    static final String DEFAULT_ESERVICE_ASSOC_NLS_BUNDLE = 
	"com.ibm.eservice.associations.eServiceNLS";

    /**
     * ID of the parent relationship under which every service-level relationship is created.
     */
    private static final String ROOT_REL_ID = "root";

    /**
     * Relationship whose display name is computed on each getName call from a template key and a
     * label, rather than stored as a fixed string.
     */
    private static class eServiceRelationship extends TWGRelationship
    {
	private String template_name;
	private String our_label;


	public eServiceRelationship(
				    String        tmplt, 
				    String        lbl, 
				    TWGRelationship   parent,
				    TWGRelationshipSet rel_set, 
				    String        relationship_id)
	    throws InvalidObjectIDException
	{
	    super(parent, rel_set, relationship_id);
	    
	    this.template_name = tmplt; 
	    // The label is trimmed once here, so " Gold " is shown as "Gold"; a null label throws
	    // NullPointerException.
	    this.our_label     = lbl.trim();
	}



	// From TWGRelationship
	public String getName(Locale loc)
	{
	    try
	    {
		MultiLocaleBundle mlb =
		    MultiLocaleBundle.getSharedBundle(
					  eServiceAssociation.
					  DEFAULT_ESERVICE_ASSOC_NLS_BUNDLE);
		    
		// The template is resolved for the requested locale on each call, so one relationship can
		// show different names per locale.
		String fmt = mlb.getString(loc, template_name);
		    
		Object [] args = {our_label};
    
		// MessageFormat turns doubled quotes into single ones, so the template Service Level
		// ''{0}'' with label Gold yields Service Level 'Gold'.
		return(MessageFormat.format(fmt, args));
	    }
	    catch(MissingResourceException mrx)
	    {
		// A missing bundle or key still gives a usable name: the trimmed label alone.
		return(our_label);
	    }
	}
    }


    public static void initializeDefault()
	throws TWGPersistentObjectSaveException
    {
	if (TWGAssociation.findByIDString(DEFAULT_ESERVICE_ASSOC_ID) == null)
	{
	    eServiceAssociation assoc = new eServiceAssociation();

            assoc.setName(DEFAULT_ESERVICE_ASSOC_NAME_ID,
                          DEFAULT_ESERVICE_ASSOC_NLS_BUNDLE);
	    assoc.setIDString(DEFAULT_ESERVICE_ASSOC_ID);
	    assoc.setMenuWeight(0);
    
	    // A save failure propagates to the caller, and the extension turns it into an init
	    // exception.
	    assoc.save();
	}
    }



    // From TWGAssociation
    public void evaluateNewAndChangedObjects(
                                  TWGRelationshipSet rel_set, 
                                  IntValueSet     add_set, 
                                  IntValueSet     chg_set,
                                  TWGManagedObjectSet mos)
    {
	TWGRelationship base_rel = null;

        // The root is reused across evaluations and is created with a null parent only when it is
        // not found.
        base_rel = rel_set.findRelationshipByID(ROOT_REL_ID);
        if (base_rel == null)
        {
            try
            {
                base_rel = 
                    new TWGRelationship(null, rel_set, ROOT_REL_ID);
            }
            catch (InvalidObjectIDException ioidx)
            {
                // Without a root nothing is unlinked or linked, so the relationship set is left
                // unchanged.
                return;
            }
	    base_rel.setName("All eService Systems");
        }

	// Unlink all changed objects: 
	for (int i = 0; i < chg_set.Length(); i++)
	{
	    // Changed objects lose all their links first, so an object whose level changed does not
	    // stay in its old group. IDs that no longer resolve are skipped.
	    TWGManagedObject mo = 
		TWGManagedObject.getManagedObjectByID(
                                                   chg_set.GetValue(i));
	    
	    if (mo != null)
		rel_set.removeAllLinksToManagedObject(mo);	
	}

	// Now link all new objects, and re-link changed ones:
	//
	IntValueSet new_set = new IntValueSet(add_set);

	// new_set starts as a copy of add_set and then takes the changed IDs, so changed objects are
	// relinked with their current level.
	new_set.InsertSet(chg_set);
	
	for (int i = 0; i < new_set.Length(); i++)
	{
	    ExtendedLevel                  level    = null;
	    com.ibm.eservice.enable.store.eServiceEnableManagedObject emo = null;
	    String                         service_level_name = null;
	    
	    TWGManagedObject mo = 
		TWGManagedObject.getManagedObjectByID(new_set.GetValue(i));
	    
	    if (mo == null)
		continue;
		
		    System.out.println("eServAssoc: new_set.GetValue(i) = "+new_set.GetValue(i));
	    // The enabled-object record is fetched by the same ID. With no record, or a record without
	    // a level, the object stays unlinked.
	    emo = com.ibm.eservice.enable.eServiceEnableRemoteManager.
		getManagedObject(new_set.GetValue(i));
    System.out.println("eServAssoc emo = "+emo);
	    if (emo != null)
	    {
               level = emo.getExtendedLevel();
		System.out.println("eServAssoc: level = "+level);
	       if (level != null)
                  service_level_name = level.getNLSName();
	       System.out.println("eServAssoc: service_level_name = "+service_level_name);
	    }

	    if (service_level_name != null)
	    {
		// The relationship ID is derived from the level name: level "Gold" gives "ESL:Gold". Every
		// object with that level is linked to the same relationship.
		String rel_name =
		    "ESL:" + service_level_name;
		
		// The cast relies on any relationship with an "ESL:" ID having been created by this method
		// as an eServiceRelationship.
		eServiceRelationship rel = 
		    (eServiceRelationship) rel_set.findRelationshipByID(rel_name);

		try
		{
		    if(rel == null)
		    {
			// The first object seen with a level creates its relationship under the root. The
			// relationship uses the servicelabel template so its name is localized.
			rel = 
			    new eServiceRelationship(
						     DEFAULT_ESERVICE_ASSOC_SERVICE_LEVEL_ID,
						     service_level_name,
						     base_rel,
						     rel_set,
						     rel_name);
                    }    
		    // If the constructor or this link throws InvalidObjectIDException, the object is
		    // skipped and the loop continues with the next ID.
		    rel.AddDownLink(mo);
		}
		catch(InvalidObjectIDException idx)
		{}
	    }
	}
    }

}
