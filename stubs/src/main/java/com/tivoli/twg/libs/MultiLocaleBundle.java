// Stand-in for the host's shared resource bundle that answers in any locale.
package com.tivoli.twg.libs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MultiLocaleBundle
{
  private final String name;

  private MultiLocaleBundle(String name) { this.name = name; }

  public static MultiLocaleBundle getSharedBundle(String name) { return new MultiLocaleBundle(name); }

  public String getString(Locale locale, String key)
  {
    try { return ResourceBundle.getBundle(name, locale).getString(key); }
    catch (MissingResourceException e) { return key; }
  }
}
