package com.ibm.eservice.gui;

/**	Listener for changes to configuration objects.
 */
interface ConfigurationListener
{
	static final String COPYRIGHT = "(C) Example Corp. 2000";

	/**	This method is called when some configuration object is added,
	 * changed or deleted. 
	 */
	void configurationChanged();
}
