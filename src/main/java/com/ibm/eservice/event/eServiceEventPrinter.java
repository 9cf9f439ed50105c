package com.ibm.eservice.event;

import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGPartialEvent;
import com.tivoli.twg.log.TWGRas;

/**
 * Prettyprints event information (for debugging)
 * @see	com.tivoli.twg.alertmgr.TWGBaseEvent
 * @see com.tivoli.twg.log.TWGRas
 */
public class eServiceEventPrinter implements eServiceEventConstants{
    private static final String COPYRIGHT = "(C) Example Systems 2000";
 /**
 * Converts len bytes of a byte[] starting at off to a string of hexadecimal digits (0-9,a-f)
 * @param q the bytes to convert
 * @param off the first byte to convert
 * @param len the number of bytes to convert
 * @return a hexadecimal string conversion of the bytes provided
 */
private static String byteToHexString(byte[] q, int off, int len)
{
String ret="";

for(int i=off; i < off + len; i++)
     {
     String get=Integer.toHexString(0x000000FF & q[i]);
     if(get.length()<2)
        get="0"+get;
     ret+=get;
     }
return ret;
}

private static String byteToHexString(byte[] q)
{
	return byteToHexString(q, 0, q.length);
}


/**
 * Write event information in RAS format
 * @param e	the <code>TWGBaseEvent</code> containing the information
 */
public static void printRas(TWGBaseEvent e)
{
	if (e == null) return;
   
   TWGRas.debugH(16777216, "");
   TWGRas.debugH(16777216, "\tDate                : " + ((TWGPartialEvent) e).getDate().toString());
   TWGRas.debugH(16777216, "\tType                : " + ((TWGPartialEvent) e).getType());
   TWGRas.debugH(16777216, "\tText                : " + ((TWGPartialEvent) e).getText());
   if (((TWGPartialEvent) e).getTextKeyword() != null){
	  TWGRas.debugH(16777216, "\tText keyword        : " + ((TWGPartialEvent) e).getTextKeyword());
	  TWGRas.debugH(16777216, "\tText bundleName     : " + ((TWGPartialEvent) e).getTextBundleName());
   }
   TWGRas.debugH(16777216, "\tSeverity            : " + ((TWGPartialEvent) e).toStringSeverity());
   TWGRas.debugH(16777216, "\tCategory            : " + ((TWGPartialEvent) e).toStringCategory());
   TWGRas.debugH(16777216, "\tSender name         : " + ((TWGPartialEvent) e).getSenderName());
   TWGRas.debugH(16777216, "\tManaged object id   : " + ((TWGPartialEvent) e).getManagedObjectId());
   TWGRas.debugH(16777216, "\tManaged object name : " + ((TWGPartialEvent) e).getManagedObjectName());
   if (((TWGPartialEvent) e).getGroupId() != 0){
     TWGRas.debugH(16777216, "\tGroup id            : " + ((TWGPartialEvent) e).getGroupId());
     TWGRas.debugH(16777216, "\tGroup name          : " + ((TWGPartialEvent) e).getGroupName());
   }
   if (e.getManagedObjectUniqueId() != null)
     TWGRas.debugH(16777216, "\tMO unique Id        : " + byteToHexString(e.getManagedObjectUniqueId()).toUpperCase());
   if (e.getCorrelator() != null)
     TWGRas.debugH(16777216, "\tCorrelator          : " + e.getCorrelator().getSubsystemId() + ":" + e.getCorrelator().getInstanceId());
   TWGRas.debugH(16777216, "\tSender path         : " + e.getSenderPath());
   if (e.getSenderUniqueId() != null)
     TWGRas.debugH(16777216, "\tSender Unique Id    : " + byteToHexString(e.getSenderUniqueId()).toUpperCase());
}

/**
 * Write a summary of the alert information
 * @param e	the <code>TWGBaseEvent</code> containing the information
 */
public static void printLog(TWGBaseEvent e)
{
	if (e == null) return;
   e.print();
}
}
