/*
 * Builds and saves a stored filter that selects machines matching any of a set of eligibility
 * descriptors. createParms turns the config into a tree of constraints. The root level is "0",
 * each descriptor gets a child level "0.n", and each non-null descriptor field gets an equality
 * constraint at "0.n.m" on one column of the TWG_PHYS_CONTAINER_GLOBAL table. create wraps those
 * parms in a TWGFilter, tags it with a fixed ID string, marks it hidden and read-only, attaches an
 * image set when one is found, and saves it. exists looks up that same ID string, and create does
 * not check it, so callers decide whether to create.
 */
package com.ibm.eservice.enable;

import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbStringColumnFilter;
import com.tivoli.twg.engine.TWGFilter;
import com.tivoli.twg.engine.TWGFilterConstraint;
import com.tivoli.twg.engine.TWGFilterException;
import com.tivoli.twg.engine.TWGFilterInitException;
import com.tivoli.twg.engine.TWGFilterParms;
import com.tivoli.twg.engine.TWGImageSet;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;

import java.util.Enumeration;

/********************************************************************
 *<br><br> CLASS                                                                                              
 *  EligibilityFilter
 *                                                                                                           
 *<br><br> DESCRIPTION                                                                                        
 *  Encode the eligibility descriptors into filter parms.           
 *  Create the filter. 
 **********************************************************************/


class EligibilityFilter implements eServiceEnableConstants
{
    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";

    private static final String inventoryFactorId =
        "com.tivoli.twg.inventory";

    /**
     * Each of the four create...Filter methods builds an "=" filter on one
     * TWG_PHYS_CONTAINER_GLOBAL column with a single value. They differ only in the column name.
     */
    private TWGDbStringColumnFilter createModelNameFilter(
                String modelName)
                throws TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL", 
                "MACHINE_MODEL_NAME", "=");
        // A single value is added, so a row matches only when the column equals exactly this
        // string.
        filter.addColumnValue(modelName);
        return filter;
    }

    /**
     * Matches on the MACHINE_TYPE column.
     */
    private TWGDbStringColumnFilter createTypeFilter(
                String type)
                throws TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL", 
                "MACHINE_TYPE", "=");
        filter.addColumnValue(type);
        return filter;
    }

    /**
     * Matches on the MACHINE_SERIAL column.
     */
    private TWGDbStringColumnFilter createSerialFilter(
                String serial)
                throws TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL", 
                "MACHINE_SERIAL", "=");
        filter.addColumnValue(serial);
        return filter;
    }

    /**
     * Matches on the MACHINE_MODEL column.
     */
    private TWGDbStringColumnFilter createModelFilter(
                String model)
                throws TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL", 
                "MACHINE_MODEL", "=");
        filter.addColumnValue(model);
        return filter;
    }

/*====================================================================
 * create___Constraint
 *
 * INPUT        : level - filter level at which to define constraint
 *              : column value
 *
 * RETURN VALUE : TWGFilterConstraint
 *====================================================================*/
    
    private TWGFilterConstraint createModelNameConstraint(
                String level,
                String modelName)
                throws TWGFilterInitException, TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                createModelNameFilter(modelName);
        // Places the column filter at the given level under the same factor ID string that
        // inventoryFactorId holds. The other three create...Constraint methods follow this same
        // pattern.
        return new TWGFilterConstraint(level,
                "com.tivoli.twg.inventory",
                filter);
    }

    private TWGFilterConstraint createTypeConstraint(
                String level,
                String type)
                throws TWGFilterInitException, TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                createTypeFilter(type);
        return new TWGFilterConstraint(level,
                "com.tivoli.twg.inventory",
                filter);
    }

    private TWGFilterConstraint createSerialConstraint(
                String level,
                String serial)
                throws TWGFilterInitException, TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                createSerialFilter(serial);
        return new TWGFilterConstraint(level,
                "com.tivoli.twg.inventory",
                filter);
    }

    private TWGFilterConstraint createModelConstraint(
                String level,
                String model)
                throws TWGFilterInitException, TWGDbException{
        
        TWGDbStringColumnFilter filter = 
                createModelFilter(model);
        return new TWGFilterConstraint(level,
                "com.tivoli.twg.inventory",
                filter);
    }

/*====================================================================
 * createRootConstraint
 *
 * INPUT        : level - filter level at which to define constraint
 *
 * DESCRIPTION  : defines the root constraint (type 1)
 *
 * RETURN VALUE : TWGFilterConstraint
 *
 *====================================================================*/    
    private TWGFilterConstraint createRootConstraint(
                String level)
                throws TWGFilterInitException{

        // The root node uses type code 1, as named in the header, and carries no column filter.
        return new TWGFilterConstraint(level,
                1);
    }
    
/*====================================================================
 * createDescriptorConstraint
 *
 * INPUT        : level - filter level at which to define constraint
 *
 * DESCRIPTION  : defines the constraint for one eligibility
 *              : descriptor (type 2)
 *
 * RETURN VALUE : TWGFilterConstraint
 *====================================================================*/    
    
    private TWGFilterConstraint createDescriptorConstraint(
                String level)
                throws TWGFilterInitException{

        // Each descriptor node uses type code 2. Its field constraints become its children at the
        // next level.
        return new TWGFilterConstraint(level,
                2);
    }
    
/*====================================================================
 * createParms
 *
 * INPUT        : config - encapsulates eligibility data
 *
 * DESCRIPTION  : Creates filter constraints.
 *
 * RETURN VALUE : TWGFilterParms
 *              : may throw exceptions
 *
 * NOTES        : Create filter parms from eligibility descriptors.
 *              : Data is formatted according to TWGFilterParms
 *              : parsing rules.  Each descriptor gets a constraint
 *              : at level "0.n", and each of its non-null fields
 *              : a constraint at the next (lower) level "0.n.m".
 *====================================================================*/    
    
    private TWGFilterParms createParms(eServiceEnableEligibilityConfig config)
                throws eServiceEnableConfigException,
                        TWGDbException, TWGFilterException{
        
        // Every level string is built from this prefix, so all constraints hang below the root.
        String rootLevel = "0";
        TWGFilterParms filterParms = 
                new TWGFilterParms( 
                        "EligibilityGroupFilterParms");
                
        // The root is added before the loop, so a config with no descriptors still yields parms
        // that hold just this root constraint.
        filterParms.addConstraint(
            createRootConstraint(rootLevel));
        // Each element is cast to a descriptor. Any other element type throws ClassCastException,
        // which propagates up to the catch in create.
        Enumeration enumeration = config.getEligibilityDescriptors().elements();
        int constraintNum = 0;
        while (enumeration.hasMoreElements()) {
            // The counter is incremented before use, so numbering starts at 1: the first
            // descriptor is "0.1", the second "0.2".
            constraintNum++;
            // Builds the level string by plain concatenation, for example "0" + "." + "3" gives
            // "0.3".
            String descriptorLevel = String.valueOf(rootLevel).
                    concat(String.valueOf(".")).
                    concat(String.valueOf(constraintNum));
            // not each descriptor field is set, so we need to keep
            // track of how many field constraints were added
            eServiceEnableEligibilityDescriptor descriptor = 
                (eServiceEnableEligibilityDescriptor)enumeration.nextElement();
            // The descriptor node is added even when every field is null, which leaves a level
            // with no field children.
            filterParms.addConstraint(
                createDescriptorConstraint(descriptorLevel));
            // The counter restarts for each descriptor, so skipped fields leave no gaps. For
            // example, a descriptor at "0.2" with only type and serial set gets type at "0.2.1"
            // and serial at "0.2.2".
            int fieldCount = 0;
            // Fields are checked in a fixed order (type, model name, model, serial), and that
            // order decides their child numbers.
            String value = descriptor.getMachineType();
            if (value != null) {
                String levelPrefix = String.valueOf(descriptorLevel).
                        concat(String.valueOf("."));
                fieldCount++;
                // Produces e.g. "0.1.1" when type is the first non-null field of the first
                // descriptor.
                String fieldLevel = levelPrefix.concat(String.valueOf(fieldCount));
                filterParms.addConstraint(
                    createTypeConstraint(fieldLevel,value));
            }
            value = descriptor.getMachineModelName();
            if (value != null) {
                String levelPrefix = String.valueOf(descriptorLevel).
                        concat(String.valueOf("."));
                fieldCount++;
                String fieldLevel = levelPrefix.concat(String.valueOf(fieldCount));
                filterParms.addConstraint(
                    createModelNameConstraint(fieldLevel,value));
            }
            // Model gets the next free child number, for example "0.1.2" when model name was null.
            value = descriptor.getMachineModel();
            if (value != null) {
                String levelPrefix = String.valueOf(descriptorLevel).
                        concat(String.valueOf("."));
                fieldCount++;
                String fieldLevel = levelPrefix.concat(String.valueOf(fieldCount));
                filterParms.addConstraint(
                    createModelConstraint(fieldLevel,value));
            }
            // Serial is checked last, so it takes the highest child number used for this
            // descriptor.
            value = descriptor.getMachineSerial();
            if (value != null) {
                String levelPrefix = String.valueOf(descriptorLevel).
                        concat(String.valueOf("."));
                fieldCount++;
                String fieldLevel = levelPrefix.concat(String.valueOf(fieldCount));
                filterParms.addConstraint(
                    createSerialConstraint(fieldLevel,value));
            }        
        }                
        
        // Any exception from the constraint builders skips this return and propagates to the
        // caller.
        return filterParms;
    }
    
/*====================================================================
 * exists
 *
 * RETURN VALUE : boolean
 *
 * DESCRIPTION  : abstracts where filter is stored
 *====================================================================*/    
    boolean exists() {
        
        // Finds the filter by the same ID string that create assigns. If one of the two strings
        // changes, exists no longer finds the filter that create saved.
        return TWGFilter.findByIDString("com.ibm.eservice.enable.EligibiltyFilter")
                != null;
    }
    
/*====================================================================
 * create
 *
 * RETURN VALUE : boolean
 *
 * DESCRIPTION  : create and save eligibility filter
 *====================================================================*/    
    boolean create(
        eServiceEnableEligibilityConfig config) {

        try {
            System.out.println("eService Eligibility Filter, creating");
            // Exceptions from building the parms skip the save and are handled by the outer catch,
            // which returns false.
            TWGFilterParms parms = createParms(config);
            TWGFilter filter = new TWGFilter(parms);
            // The ID string is the key that exists looks up.
            filter.setIDString("com.ibm.eservice.enable.EligibiltyFilter");
            // The name is given as a resource key plus a bundle class name rather than as literal
            // text.
            filter.setName("ELIGIBILITY_FILTER_NAME", 
                    "com.ibm.eservice.gui.Language");
            filter.setConsoleDeletable(true);
            filter.setReadOnly(true);
            filter.setConsoleHidden(true);
    
            // Both lookup exceptions are swallowed, so a missing image set does not stop the
            // filter from being saved.
            TWGImageSet imageSet = null;
            int imageId = 0;
            try {
                imageSet = TWGImageSet.FindImageSet(FILTER_IMGS);
                imageId = ((TWGPersistentObject)imageSet).PersistID();
            } catch (InvalidObjectIDException e){
            } catch (TWGPersistentObjectSaveException e){
            }
            // Keeps 0 when the image set lookup failed or threw.
            filter.setImageSet(imageId);
            
            ((TWGPersistentObject)filter).save();
            // True is returned only after save completes without throwing.
            return true;
        } catch (Exception ex) {
            // Any failure, including a failed save, is logged and reported as false. A filter
            // object may have been built but not stored.
            System.out.println("EligibilityFilter creation failed:");
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Image resource paths passed to FindImageSet in create.
     */
    private static final String[] FILTER_IMGS = new String[]
    {
        "/com/ibm/eservice/enable/EligibilityFilter16.gif",
        "/com/ibm/eservice/enable/EligibilityFilter32.gif"
    };
}
