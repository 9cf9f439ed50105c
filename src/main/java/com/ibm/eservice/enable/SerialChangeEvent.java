package com.ibm.eservice.enable;

import com.ibm.eservice.base.eServiceBaseEvent;
import com.ibm.eservice.gui.Language;
import com.tivoli.twg.libs.ServiceNode;

import java.text.MessageFormat;

/********************************************************************
 * <br>
 * <br>
 * CLASS
 * SerialChangeEvent
 * <br>
 * <br>
 * DESCRIPTION
 * Event representing a change in the machine serial.
 *
********************************************************************/

public class SerialChangeEvent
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
     * old serial for machine
     */
    private String oldSerial;
    /**
     * new serial for machine
     */
    private String newSerial;

    /**
     * Factory method for creating & publishing this event
     * @param   sn  reference to eService service node
     * @return      true if creation successful
     */
    static boolean publishEventType(ServiceNode sn)
    {
        // The type-publishing instance has null serials and moid 0.
        SerialChangeEvent evt = new SerialChangeEvent();
        return evt.publish(sn, true);
    }

    /**
     * Constructs an SerialChangeEvent.
     */
    private SerialChangeEvent()
    {
    }

    /**
     * Constructs an SerialChangeEvent with the given values.
     * @param   moid                 moid of eligible machine
     * @param   oldSerial            old serial of machine
     * @param   newSerial            new serial of machine
     */
    public SerialChangeEvent(long moid, String oldSerial, String newSerial)
    { 
        this.moid = moid;
        this.oldSerial = oldSerial;
        this.newSerial = newSerial;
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
      // The resource pattern uses {0} for the old serial and {1} for the new one. For example, a
      // pattern "Serial {0} became {1}" with "A1" and "B2" gives "Serial A1 became B2".
      Object[] arguments = new Object[2];
      arguments[0] = oldSerial;
      arguments[1] = newSerial;

      String template = "";
      try
      {
        // MessageFormat formats a null argument as the text "null".
        MessageFormat form = new MessageFormat( Language.
           getResource("SerialChangeEvent.GetTextTemplate") );
          template = form.format(arguments);
      }
      catch (IllegalArgumentException ae)
      {
        System.out.println(
                   "SerialChangeEvent: getTextTemplate: Argument mismatch:");
        System.out.println(Language.
           getResource("SerialChangeEvent.GetTextTemplate") );
        return Language.
           getResource("SerialChangeEvent.GetTextTemplate");
      }  
      return template;
    }

    public short getSeverity()
    {
        return 3;
    }

    public String[] getQualifiers()
    {
        return eServiceEnableConstants.EVENT_QUALIFIERS_SERIAL_CHANGE;
    }

    public String[] getRepQualifiers()
    {
        return eServiceEnableConstants.EVENT_REPQUALIFIERS_SERIAL_CHANGE;
    }

    public String getBundleClassName()
    {
        return "com.ibm.eservice.gui.Language";
    }


}
