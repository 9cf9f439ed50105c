/*
 * Resolves an event's text template from a locale-specific resource bundle, using the event's
 * bundle name, keyword and source locale. It falls back to the inherited template and logs to
 * standard output when that lookup is not possible.
 */
package com.ibm.eservice.base;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

public class NLSBaseEvent extends TWGBaseEvent
{
	public NLSBaseEvent (TWGBaseEvent baseEvent)    { super (baseEvent); }
	public NLSBaseEvent (IntelByteBuffer ibb)  { super (ibb); }
	
	/**
	 * Using NLS resource bundle names, generate the getTextTemplate() result.
	 * Returns base getTextTemplate() if Locale is null or resource bundle lookup fails.
	 */
	public String getTextTemplate ()
	{
		Locale srcLocale = getSourceLocale();
		if (srcLocale == null) 
		{
			return super.getTextTemplate();
		}
		
		try {
			// A missing bundle or key raises MissingResourceException, and a non-string value
			// raises ClassCastException; the catch below turns each into the inherited template.
			ResourceBundle res = ResourceBundle.getBundle ( getTextBundleName(), srcLocale );
			String rtnString = res.getString (getTextKeyword());
			return rtnString;
		}
		catch (Exception e)
		{
			System.out.println ( "NLSBaseEvent.getTextTemplate -- NLS lookup failed to find ["
				+ getTextKeyword() + "]");
			System.out.println (" returing base getTextTemplate returns ["
				+ super.getTextTemplate() + "]");
			
			return super.getTextTemplate();
		}
	}
	
}
