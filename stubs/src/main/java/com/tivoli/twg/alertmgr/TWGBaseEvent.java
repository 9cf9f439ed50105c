// Stand-in for the host's event. Its bytes (toIntelByteBuffer) are its serialized form.
package com.tivoli.twg.alertmgr;

import com.tivoli.twg.libs.IntelByteBuffer;
import java.io.*;
import java.util.Locale;

public class TWGBaseEvent extends TWGPartialEvent
{
  private static final long serialVersionUID = 1L;

  /** The correlator of an event: the sender's subsystem and instance. */
  public static class Correlator implements Serializable
  {
    private static final long serialVersionUID = 1L;
    public long getSubsystemId() { return 0; }
    public long getInstanceId() { return 0; }
  }

  public TWGBaseEvent(String family, String[] qualifiers, short severity, long moid, byte[] senderId, String textTemplate,
      Locale locale, Object[] subVars, Object extra, int flags)
  {
    this.family = family;
    this.qualifiers = qualifiers == null ? new String[0] : qualifiers.clone();
    this.severity = severity;
    this.moid = moid;
    this.senderId = senderId;
    this.textTemplate = textTemplate;
    this.locale = locale;
    this.subVars = subVars;
  }

  public TWGBaseEvent(TWGBaseEvent e) { copy(e); }

  public TWGBaseEvent(IntelByteBuffer bytes)
  {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.GetBuffer())))
    {
      copy((TWGPartialEvent) in.readObject());
    }
    catch (IOException | ClassNotFoundException e)
    {
      throw new IllegalArgumentException("not an event: " + e);
    }
  }

  private void copy(TWGPartialEvent e) { copy(e, this); }

  public IntelByteBuffer toIntelByteBuffer()
  {
    try
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(b);
      out.writeObject(asPartial());
      out.close();
      return new IntelByteBuffer(b.toByteArray());
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private TWGPartialEvent asPartial() { return copy(this, new TWGPartialEvent()); }

  private static TWGPartialEvent copy(TWGPartialEvent e, TWGPartialEvent p)
  {
    p.family = e.family;
    p.qualifiers = e.qualifiers;
    p.severity = e.severity;
    p.moid = e.moid;
    p.moName = e.moName;
    p.senderId = e.senderId;
    p.senderName = e.senderName;
    p.textTemplate = e.textTemplate;
    p.textKeyword = e.textKeyword;
    p.textBundle = e.textBundle;
    p.locale = e.locale;
    p.subVars = e.subVars;
    p.date = e.date;
    p.groupId = e.groupId;
    p.groupName = e.groupName;
    return p;
  }

  public void setSenderUniqueId(byte[] id) { senderId = id; }
  public byte[] getSenderUniqueId() { return senderId; }
  public byte[] getManagedObjectUniqueId() { return null; }
  public Correlator getCorrelator() { return new Correlator(); }
  public String getSenderPath() { return senderName; }

  public void print() { System.out.println("event " + getType() + " on " + moid + " at " + getDate() + ": " + getText()); }
}
