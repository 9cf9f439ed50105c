// Stand-in for the host's activator of a console task: the systems it targets.
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

public class TWGTaskActivator
{
  private final LongValueSet moids;

  public TWGTaskActivator(LongValueSet moids) { this.moids = moids; }

  public LongValueSet getMoid() { return moids; }
}
