/*
 * Builds and saves a console filter that selects inventory objects whose ELIGIBILITY integer
 * column in ESER_ESER equals 1. createParms assembles a root constraint at level "0" and the
 * eligibility constraint at "0.1". create turns those parms into a TWGFilter with a fixed ID
 * string, name key, flags and image set, then saves it. exists looks the filter up by the same ID
 * string, so the two strings must stay identical.
 */
package com.ibm.eservice.eligibility;

import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGDbException;
import com.tivoli.twg.engine.TWGDbIntegerColumnFilter;
import com.tivoli.twg.engine.TWGFilter;
import com.tivoli.twg.engine.TWGFilterConstraint;
import com.tivoli.twg.engine.TWGFilterException;
import com.tivoli.twg.engine.TWGFilterInitException;
import com.tivoli.twg.engine.TWGFilterParms;
import com.tivoli.twg.engine.TWGImageSet;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;

public class EligibilityFilter
  implements
    EligibilityConstants
{
  /**
  * The copyright string for this source
  */
  private static final String COPYRIGHT = "(C) Example Vendor 2000";
  private static final String inventoryFactoryId = "com.tivoli.twg.inventory";

  private TWGFilterConstraint createRootConstraint( String applyLevel)
    throws
      TWGFilterInitException
  {
    return new TWGFilterConstraint( applyLevel, 1);
  }

  /**
   * Limits matches to objects from the inventory factory whose column compares "=" to the single
   * added value 1.
   */
  private TWGFilterConstraint createEligibilityConstraint( String applyLevel)
    throws
      TWGFilterInitException,
      TWGDbException
  {
    TWGDbIntegerColumnFilter filter = new TWGDbIntegerColumnFilter( "ESER_ESER", "ELIGIBILITY", "=");
    filter.addColumnValue( 1);
    return new TWGFilterConstraint( applyLevel, inventoryFactoryId, filter);
  }

  TWGFilterParms createParms()
    throws
      TWGDbException,
      TWGFilterException
  {
    String rootLevel = "0";
    TWGFilterParms filterParms = new TWGFilterParms( "EligibilityGroupFilterParms");
    filterParms.addConstraint( createRootConstraint( rootLevel));
    int constraintNum = 0;
    // constraintNum is pre-incremented from 0, so the child level is "0.1", one below the root.
    String constraintLevel = rootLevel+"."+(++constraintNum);
    filterParms.addConstraint( createEligibilityConstraint( constraintLevel));
    return filterParms;
  }

  public boolean exists()
  {
    return TWGFilter.findByIDString( "com.ibm.eservice.eligibility.EligibiltyFilter") != null;
  }

  public boolean create()
  {
    try
    {
      System.out.println( "eService Eligibility Filter, creating");
      TWGFilterParms parms = createParms();
      TWGFilter filter = new TWGFilter( parms);
      filter.setIDString( "com.ibm.eservice.eligibility.EligibiltyFilter");
      filter.setName( "ELIGIBILITY_FILTER_NAME", "com.ibm.eservice.gui.Language");
      filter.setConsoleDeletable( true);
      filter.setReadOnly( true);
      filter.setConsoleHidden( false);
      // If the image set lookup throws either caught exception, imageId stays 0 and the filter is
      // still saved with that value.
      TWGImageSet imageSet = null;
      int imageId = 0;
      try
      {
        imageSet = TWGImageSet.FindImageSet( ELIGIBILITY_FILTER_IMGS);
        imageId = ((TWGPersistentObject)imageSet).PersistID();
      }
      catch ( InvalidObjectIDException e)
      {
        // no filter images available
      }
      catch ( TWGPersistentObjectSaveException e)
      {
        // no filter images available
      }
      filter.setImageSet( imageId);
      filter.save();
      return true;
    }
    catch ( Exception ex)
    {
      System.out.println( "EligibilityFilter creation failed:");
      ex.printStackTrace();
      return false;
    }
  }
}
