/*
 * Renders an event PMR as XML pieces for the base generator: machine attribute strings and a
 * netfinity-alert element. Values come from the PMR's event, its managed object's eligibility
 * descriptor, contact and location, and from remote lookups of the cluster name and primary OS.
 * Each value goes through escapeXmlSpecials, and null text becomes an empty string.
 */
package com.ibm.eservice.event;

import com.ibm.eservice.base.eServiceBaseXmlGenerator;

public class eServiceEventXmlGenerator extends eServiceBaseXmlGenerator
{
	private static final String COPYRIGHT = "(C) IBM Corp. 2000"; 

	public eServiceEventXmlGenerator(Object data)
	{
		super(data);
	}

	/**
	 * Constructor data must be an eServiceEventPMR, otherwise this cast throws.
	 */
	protected eServiceEventPMR getPmr()
	{
		return (eServiceEventPMR)getData();
	}

	/**
	 * generate the data header
	 * 
	 */
	 protected String getDataHeader()
	{
		// No header is emitted for event data.
		String strData = "";

		return strData;
	}

	/**
	 * generate the xml for a sending machine
	 * 
	 */
	protected String getSendingMachine()
	{
		// Yields machine-type, serial and platform attributes, e.g. machine-type="T" serial="S"
		// platform="Netfinity"; the owning machine below gets identical text.
		String strData = null;

		strData = "machine-type=\""+getXmlMachineTypeModel()+"\"";
		strData += " serial=\""+getXmlSerialNumber()+"\"";
		strData += " platform=\""+getXmlPlatform()+"\"";

		return strData;
	}

	/**
	 * generate the xml for an owning machine
	 * 
	 */
	protected String getOwningMachine()
	{
		String strData = null;
		
		strData = "machine-type=\""+getXmlMachineTypeModel()+"\"";
		strData += " serial=\""+getXmlSerialNumber()+"\"";
		strData += " platform=\""+getXmlPlatform()+"\"";

		return strData;
	}
	
	/**
	 * generate the data xml
	 * 
	 */
	protected String getDataXml()
	{
		String strXmlForThisData = null;

		// The element opens with machine, contact and country attributes, then holds optional
		// sub-elements.
		strXmlForThisData = "<netfinity-alert";

		// add attributes in the associated xml tag
		strXmlForThisData += " machine-name=\""+getXmlMachineName()+"\"";
		strXmlForThisData += " contact-name=\""+getXmlContactName()+"\"";
		strXmlForThisData += " contact-phone=\""+getXmlContactPhone()+"\"";
		strXmlForThisData += " country=\""+getXmlCountry()+"\"";
		strXmlForThisData += ">\n";

		// add sub-tags, if any
		if(HasAbstract())
		{
		// The abstract is the event type; the element is omitted when the type is null or empty.
		strXmlForThisData += "<abstract>"+getXmlAbstract()+"</abstract>\n";
		}
		if(HasAlertText())
		{
		strXmlForThisData += "<alert-text>"+getXmlAlertText()+"</alert-text>\n";
		}
		// cluster info if machine belongs to a cluster
		if(getPmr().getManagedObject().belongsToACluster() == true)
		{
			// Added only when the managed object is a cluster member.
			strXmlForThisData += "<optional-field "+getXmlClusterInfo()+"/>\n";
		}
		// os info
		strXmlForThisData += "<optional-field "+getXmlOsVersion()+"/>\n";

		
		strXmlForThisData += "</netfinity-alert>\n";

		return strXmlForThisData;
	}

	private String getXmlPlatform()
	{
		return  "Netfinity";
	}

	private String getXmlMachineTypeModel()
	{
		com.ibm.eservice.enable.store.eServiceEnableManagedObject mo = getPmr().getManagedObject();
		com.ibm.eservice.eligibility.EligibilityDescriptor descriptor = mo.getEligibilityDescriptor();
		// Needs a non-null eligibility descriptor on the managed object.
		String strTypeModel = descriptor.getTransmittedTypeModel();

		return escapeXmlSpecials(strTypeModel);
	}

	private String getXmlSerialNumber()
	{
		com.ibm.eservice.enable.store.eServiceEnableManagedObject mo = getPmr().getManagedObject();
		com.ibm.eservice.eligibility.EligibilityDescriptor descriptor = mo.getEligibilityDescriptor();
		String strSerial = descriptor.getMachineSerial();

		return escapeXmlSpecials(strSerial);
	}

	private String getXmlMachineName()
	{
		String strSender = ((com.tivoli.twg.alertmgr.TWGPartialEvent)getPmr().getEvent()).getManagedObjectName();
		if(strSender == null)
		{
			return "";
		}
		return escapeXmlSpecials(strSender);
	}

	private String getXmlContactName()
	{
		// A missing contact is logged and yields an empty attribute value.
		if(getPmr().getContact() == null)
		{
			System.out.println("eServiceEventPMR::getXmlContactName called with null contact");
			return "";
		}
		String strName = getPmr().getContact().getName();
		if(strName == null)
		{
			return "";
		}
	return escapeXmlSpecials(strName);
	}

	private String getXmlContactPhone()
	{
		if(getPmr().getContact() == null)
		{
			System.out.println("eServiceEventPMR::getXmlContactPhone called with null contact");
			return "";
		}
		String strPhone = getPmr().getContact().getTel();
		if(strPhone == null)
		{
			return "";
		}
	return escapeXmlSpecials(strPhone);
	}

	private String getXmlCountry()
	{
		// A missing location is logged and yields an empty country.
		if(getPmr().getLocation() == null)
		{
			System.out.println("eServiceEventPMR::getXmlCountry called with null contact");
			return "";
		}

		String strCountry = getPmr().getLocation().getCountry();
		if(strCountry == null)
		{
			return "";
		}
		return escapeXmlSpecials(strCountry);
	}

	private String getXmlAbstract()
	{
		String strAbs = ((com.tivoli.twg.alertmgr.TWGPartialEvent)getPmr().getEvent()).getType();
		if(strAbs == null)
		{
			return "";
		}
		return escapeXmlSpecials(strAbs);
	}

	private String getXmlAlertText()
	{
		String strAlert = ((com.tivoli.twg.alertmgr.TWGPartialEvent)getPmr().getEvent()).getText();
		if(strAlert == null)
		{
			return "";
		}
		return escapeXmlSpecials(strAlert);
	}

	/**
	 * True only for a non-null, non-empty type, so an empty abstract element is never written.
	 */
	private boolean HasAbstract()
	{
		String strAbs = ((com.tivoli.twg.alertmgr.TWGPartialEvent)getPmr().getEvent()).getType();
		if(strAbs == null)
		{
			return false;
		}

		if(strAbs.length() == 0)
			return false;

		return true;
	}

	private boolean HasAlertText()
	{
		String strAlert = ((com.tivoli.twg.alertmgr.TWGPartialEvent)getPmr().getEvent()).getText();
		if(strAlert == null)
		{
			return false;
		}

		if(strAlert.length() == 0)
			return false;

		return true;
	}
	private String getXmlClusterInfo()
	{
		// Example: a cluster named c1 gives name='Member of cluster' value='c1' before escaping,
		// and an unknown name gives value=''.
		String strFields = "name='Member of cluster' value=";

		com.ibm.eservice.enable.store.eServiceEnableManagedObject mo = getPmr().getManagedObject();
		// The cluster name is fetched remotely by the cluster's own moid, not the machine's.
		long moid = mo.getClusterMoid();

		String strName = com.ibm.eservice.enable.eServiceEnableRemoteManager.getMoidName(moid);
		if(strName == null )
			strFields += "''";
		else
			strFields += "'"+strName+"'";

		return escapeXmlSpecials(strFields);
	}
	private String getXmlOsVersion()
	{
		String strFields = "name='Operating system' value=";

		long moid = getPmr().getManagedObject().getMoid();
		// The primary OS is looked up in inventory by the machine's moid; a null result gives
		// value=''.
		String strVer = com.ibm.eservice.inventory.eServiceInventoryRemoteManager.getPrimaryOs(moid);

		if(strVer == null )
			strFields += "''";
		else
			strFields += "'"+strVer+"'";

		return escapeXmlSpecials(strFields);
	}
}
