// Stand-in for the host's vector.
package com.tivoli.twg.libs;

import java.util.Vector;

public class Vect extends Vector
{
  public Vect() {}
}
