package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.gui.Language;
import com.tivoli.twg.libs.ServiceNode;

import java.text.MessageFormat;

/********************************************************************
 * <br>
 * <br>
 * CLASS
 * SerialDuplicateEvent
 * <br>
 * <br>
 * DESCRIPTION
 * Event representing a duplicate machine serial.
 *
********************************************************************/

public class SerialDuplicateEvent
    extends eServiceBaseEvent
    implements eServiceEnableConstants
{
    private static final String COPYRIGHT =
        "(C) Example Vendor 2000";

    /**
     * moid of eligible machine
     */
    private long moid;

    /**
     * serial for machine
     */
    private String serial;

    /**
     * Factory method for creating & publishing this event
     * @param   sn  reference to eService service node
     * @return      true if creation successful
     */
    static boolean publishEventType(ServiceNode sn)
    {
        // The type-publishing instance has a null serial and moid 0.
        SerialDuplicateEvent evt = new SerialDuplicateEvent();
        return evt.publish(sn, true);
    }

    /**
     * Constructs an SerialDuplicateEvent.
     */
    private SerialDuplicateEvent()
    {
    }

    /**
     * Constructs an SerialDuplicateEvent with the given values.
     * @param   moid              moid of eligible machine
     * @param   serial            string for serial of machine
     */
    public SerialDuplicateEvent(long moid, String serial)
    { 
        this.moid = moid;
        this.serial = serial;
     }


    /**
     * returns the moid
     * @return  moid of eligible machine
     */
    public long getMoid()
    {
        return moid;
    }
    
    public String getTextTemplate()
    {
      // The resource pattern uses {0} for the duplicated serial. For example, "Serial {0} is
      // duplicated" with "A1" gives "Serial A1 is duplicated".
      Object[] arguments = new Object[1];
      arguments[0] = serial;
      
      String template = "";
      try 
      {
        MessageFormat form = new MessageFormat( Language.
           getResource("SerialDuplicateEvent.GetTextTemplate") );
          template = form.format(arguments);
      } 
      catch (IllegalArgumentException ae)
      {
        System.out.println(
                   "SerialDuplicateEvent: getTextTemplate: Argument mismatch:");
        System.out.println(Language.
           getResource("SerialDuplicateEvent.GetTextTemplate") );
        return Language.
           getResource("SerialDuplicateEvent.GetTextTemplate");
      }  
      return template;
    } 

    public short getSeverity()
    {
        return 3;
    }

    public String[] getQualifiers()
    {
        return eServiceEnableConstants.EVENT_QUALIFIERS_SERIAL_DUPLICATE;
    }

    public String[] getRepQualifiers()
    {
        return eServiceEnableConstants.EVENT_REPQUALIFIERS_SERIAL_DUPLICATE;
    }

    public String getBundleClassName()
    {
        // Must name the same bundle the text template is read from.
        return "com.ibm.eservice.gui.Language";
    }


}
