/*
 * Builds and saves a hidden, read-only filter that keeps objects whose physical-container
 * inventory row has non-empty model name, model, type and serial values. It can also report
 * whether such a filter is already stored. createParms assembles a root constraint at level "0"
 * and four child constraints under it, each made by a private helper that wraps a
 * not-equal-to-empty column filter on TWG_PHYS_CONTAINER_GLOBAL. create() turns those parms into a
 * filter, tags it with the same ID string that exists() looks up, attaches an image set and saves
 * it.
 */
package com.ibm.eservice.eligibility;

import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbStringColumnFilter;
import com.tivoli.twg.engine.TWGFilter;
import com.tivoli.twg.engine.TWGFilterConstraint;
import com.tivoli.twg.engine.TWGFilterException;
import com.tivoli.twg.engine.TWGFilterInitException;
import com.tivoli.twg.engine.TWGFilterParms;
import com.tivoli.twg.engine.TWGImageSet;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;

public class DiscoveryFilter implements EligibilityConstants {

  private static final String COPYRIGHT = "(C) Example Corp. 2000";

  /**
   * Factory ID given to every column constraint; only the root constraint is built without one.
   */
  private static final String inventoryFactoryId = "com.tivoli.twg.inventory";

  private TWGFilterConstraint createRootConstraint (String level)
    throws TWGFilterInitException
  {

    return new TWGFilterConstraint(level, 1);
  }

  private TWGFilterConstraint createModelNameConstraint (String level)
    throws TWGFilterInitException, TWGDbException
  {
		// The "!=" operator with the single value "" keeps only rows where MACHINE_MODEL_NAME is
		// not the empty string; the next three helpers repeat this pattern, each for its own
		// column.
		TWGDbStringColumnFilter	filter = new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL",
                                              "MACHINE_MODEL_NAME",
                                              "!=");

		filter.addColumnValue("");
    
    return new TWGFilterConstraint(level, inventoryFactoryId, filter);
  }

	private TWGFilterConstraint createModelConstraint (String level)
    throws TWGFilterInitException, TWGDbException
  {
		TWGDbStringColumnFilter	filter = new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL",
                                              "MACHINE_MODEL",
                                              "!=");

		filter.addColumnValue("");
    
    return new TWGFilterConstraint(level, inventoryFactoryId, filter);
  }

  private TWGFilterConstraint createTypeConstraint (String level)
    throws TWGFilterInitException, TWGDbException
  {
		TWGDbStringColumnFilter	filter = new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL",
                                              "MACHINE_TYPE",
                                              "!=");

		filter.addColumnValue("");
    
    return new TWGFilterConstraint(level, inventoryFactoryId, filter);
  }


  private TWGFilterConstraint createSerialConstraint (String level)
    throws TWGFilterInitException, TWGDbException
  {
		TWGDbStringColumnFilter	filter = new TWGDbStringColumnFilter("TWG_PHYS_CONTAINER_GLOBAL",
                                              "MACHINE_SERIAL",
                                              "!=");

		filter.addColumnValue("");
    
    return new TWGFilterConstraint(level, inventoryFactoryId, filter);
  }




  TWGFilterParms createParms ()
    throws TWGDbException, TWGFilterException
  {
    String rootLevel = "0";
    

    /*
     * Create a filter parms object with a list of filter
     * constraints for model name, model, type and serial.
     */
    TWGFilterParms filterParms = new TWGFilterParms( "DiscoveryGroupFilterParms");

    /*
     * Add the root constraint at level zero.
     */
    filterParms.addConstraint(createRootConstraint( rootLevel ));

    // Levels are dotted strings built from rootLevel and a running counter, so the four children
    // get 0.1, 0.2, 0.3 and 0.4 in the order they are added; inserting a constraint in the middle
    // shifts the levels of those after it.
    int constraintNum = 0;
    String constraintLevel = null;

    /*
     * Add the model name constraint.
     */
    constraintNum++;
    constraintLevel = rootLevel + "." + constraintNum;
    filterParms.addConstraint(createModelNameConstraint(constraintLevel));

	  constraintNum++;
    constraintLevel = rootLevel + "." + constraintNum;
    filterParms.addConstraint(createModelConstraint(constraintLevel));

		constraintNum++;
    constraintLevel = rootLevel + "." + constraintNum;
    filterParms.addConstraint(createTypeConstraint(constraintLevel));

		constraintNum++;
    constraintLevel = rootLevel + "." + constraintNum;
    filterParms.addConstraint(createSerialConstraint(constraintLevel));

    return filterParms;
    
  }

  /**
   * True when a filter carrying the ID string that create() assigns is already stored; the two
   * strings must stay identical for this check to find it.
   */
  public boolean exists() {
    return (TWGFilter.findByIDString("com.ibm.eservice.eligibility.DiscoveryFilter") != null);
  }


  /**
   * Returns false after printing the stack trace if any step of building or saving throws; it does
   * not call exists() itself, so callers that want only one copy must check first.
   */
  public boolean create() {
    
    TWGFilterParms parms;
    try {

		  System.out.println("eService Discovery Filter, creating");
		  
      //
      //  Create the object's filter parms
      //
      parms = createParms();

      //
      //  Create a new filter with the supplied filter parms.
      //
      TWGFilter filter = new TWGFilter(parms);
      
      filter.setIDString("com.ibm.eservice.eligibility.DiscoveryFilter");
      filter.setName("DISCOVERY_FILTER_NAME","com.ibm.eservice.gui.Language");
      
      //
      //  Make it read-only and hidden, and attach the images.
      //
      filter.setConsoleDeletable(true);
      filter.setReadOnly(true);

		  filter.setConsoleHidden(true);

      TWGImageSet	imageSet = null;
      int					imageId = 0;
      // A failed image-set lookup is swallowed, leaving imageId at 0, and the filter is still
      // saved with that ID.
      try
          {
          imageSet    = TWGImageSet.FindImageSet(DISCOVERY_FILTER_IMGS);
          imageId     = imageSet.PersistID();
          }
      catch (InvalidObjectIDException e) {;}
      catch (TWGPersistentObjectSaveException e) {;}

      filter.setImageSet(imageId);

      // Nothing is persisted before this call; an exception thrown here is caught below and makes
      // create() return false.
      filter.save(); 
      
    } catch (Exception ex) {
      System.out.println("DiscoveryFilter creation failed:");
      ex.printStackTrace();
      return false;
    }
    return true;
    
  }


  
  
}
