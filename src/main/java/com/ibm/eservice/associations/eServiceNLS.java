package com.ibm.eservice.associations;

import java.util.ListResourceBundle;

/**
 * Localized string resources for various eService classes.
 *
 */
public class eServiceNLS
    extends ListResourceBundle
{
    /**
     * NLS strings for the Associations Package
     */

    private static final Object [][] contents =
    {
	{"assoc.eservice.name",
	 "Service Level"},
	
	{"assoc.eservice.servicelabel",
	 "Service Level ''{0}''"}
    };

    
    /**
     * Keys match the IDs used by eServiceAssociation. In the label template, doubled quotes are
     * MessageFormat escapes for one literal quote.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
