// Stand-in for the host's set of managed systems handed to an association.
package com.tivoli.twg.engine;

import java.util.ArrayList;

public class TWGManagedObjectSet extends ArrayList<TWGManagedObject>
{
}
