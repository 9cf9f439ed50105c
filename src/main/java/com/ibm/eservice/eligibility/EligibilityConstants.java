/*
 * Shared constants that implementing classes use without qualification; interface fields are
 * implicitly public, static and final.
 */
package com.ibm.eservice.eligibility;

public interface EligibilityConstants
{
	static String COPYRIGHT = "(C) Example Corp. 2000";
	/**
	 * Component value passed to TWGRas when an EligibilityConfigException is built.
	 */
	static int LogComponent = 0x01000000;

	/**
	 * Has no leading slash, so EligibilityConfig resolves it within its own class's package.
	 */
	static String ELIGIBILITY_PROPERTIES_URL = "Eligibility.properties";
	
	static String ELIGIBILITY_FILTER_ID = "com.ibm.eservice.eligibility.EligibiltyFilter";
	static String ELIGIBILITY_FILTER_NAME = "ELIGIBILITY_FILTER_NAME";
	static String[] EVENT_REPQUALIFIERS_ELIGIBLE_DISCOVERED = new String[] {"EVENT_TYPE_QUALIFIER_ELIGIBLE", "EVENT_TYPE_QUALIFIER_ELIGIBLE_DISCOVERED"};
	static String[] EVENT_QUALIFIERS_ELIGIBLE_DISCOVERED = new String[] {"eligible system", "discovered"};

	static String BUNDLE_CLASS_NAME = "com.ibm.eservice.gui.Language";

	static String DISCOVERY_FILTER_NAME = "DISCOVERY_FILTER_NAME";
	/**
	 * Lookup key that DiscoveryFilterSubscriber passes to FindFilterByIDCommand to get the
	 * filter's numeric object ID.
	 */
	static String DISCOVERY_FILTER_ID = "com.ibm.eservice.eligibility.DiscoveryFilter";
	static String[] DISCOVERY_FILTER_IMGS  =
	{
		"/com/ibm/eservice/eligibility/DiscoveryFilter16.gif",
		"/com/ibm/eservice/eligibility/DiscoveryFilter32.gif"
	};

	static String[] ELIGIBILITY_FILTER_IMGS  =
	{
		"/com/ibm/eservice/eligibility/EligibilityFilter16.gif",
		"/com/ibm/eservice/eligibility/EligibilityFilter32.gif"
	};

}
