// Stand-in for the host's event type to publish: family, qualifiers and their texts.
package com.tivoli.twg.alertmgr;

import java.io.Serializable;

public class TWGPublishEventType implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String family;
  private final String[] qualifiers;

  public TWGPublishEventType(String family, String[] qualifiers, int flags, String[] repQualifiers, String bundle, int x)
      throws TWGPublishException
  {
    if (family == null || qualifiers == null) throw new TWGPublishException("no event family or qualifiers");
    this.family = family;
    this.qualifiers = qualifiers.clone();
  }

  public String getType() { return family + "." + String.join(".", qualifiers); }
}
