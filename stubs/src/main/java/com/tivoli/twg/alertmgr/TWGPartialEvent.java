// Stand-in for the host's event data: type (family and qualifiers), severity, date,
// managed system, sender and text.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class TWGPartialEvent implements Serializable
{
  private static final long serialVersionUID = 1L;
  protected String family;
  protected String[] qualifiers = new String[0];
  protected short severity;
  protected long moid;
  protected String moName;
  protected byte[] senderId;
  protected String senderName;
  protected String textTemplate;
  protected String textKeyword, textBundle;
  protected Locale locale;
  protected Object[] subVars;
  protected long date = System.currentTimeMillis();
  protected long groupId;
  protected String groupName;

  public String getType()
  {
    StringBuilder b = new StringBuilder(String.valueOf(family));
    for (String q : qualifiers) b.append('.').append(q);
    return b.toString();
  }

  public String getFamily() { return family; }
  public String[] getQualifiers() { return qualifiers; }
  public short getSeverity() { return severity; }
  public String toStringSeverity() { return String.valueOf(severity); }
  public String toStringCategory() { return "alert"; }
  public Date getDate() { return new Date(date); }
  public void setDate(long millis) { date = millis; }
  public long getManagedObjectId() { return moid; }
  public String getManagedObjectName() { return moName; }
  public void setManagedObjectName(String name) { moName = name; }
  public long getGroupId() { return groupId; }
  public String getGroupName() { return groupName; }
  public String getSenderName() { return senderName; }
  public Locale getSourceLocale() { return locale; }
  public String getTextTemplate() { return textTemplate; }
  public void setTextTemplate(String t) { textTemplate = t; }
  public String getTextKeyword() { return textKeyword; }
  public String getTextBundleName() { return textBundle; }

  public void setTextKeywordAndBundleName(String keyword, String bundle)
  {
    textKeyword = keyword;
    textBundle = bundle;
  }

  /** The text: the template (or the keyword's text in its bundle) with the variables put in. */
  public String getText()
  {
    String t = getTextTemplate();
    if (textKeyword != null && textBundle != null)
    {
      try
      {
        t = ResourceBundle.getBundle(textBundle, locale == null ? Locale.getDefault() : locale).getString(textKeyword);
      }
      catch (RuntimeException e) { }
    }
    if (t == null) return null;
    try
    {
      return subVars == null ? t : MessageFormat.format(t, subVars);
    }
    catch (IllegalArgumentException e)
    {
      return t;
    }
  }
}
