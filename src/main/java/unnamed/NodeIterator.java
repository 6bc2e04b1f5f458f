/*
 * Iterator over Objects that adds nextNode to fetch the next element typed as Node.
 */
package unnamed;

import java.util.Iterator;

public abstract interface NodeIterator extends Iterator<Object>
{
  public abstract boolean hasNext();

  public abstract Node nextNode();
}
