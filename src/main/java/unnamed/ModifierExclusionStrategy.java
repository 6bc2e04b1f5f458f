/*
 * Exclusion strategy that skips any field carrying at least one of the given modifier flags, and
 * never skips a class. Flags are kept in a set, so duplicates collapse.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

final class ModifierExclusionStrategy implements ExclusionStrategy
{
  private final Collection<Integer> modifiers;

  public ModifierExclusionStrategy(int... arrayOfInt)
  {
    this.modifiers = new HashSet();
    // A null varargs array leaves the set empty, and then no field is skipped.
    if (arrayOfInt != null)
    {
      int i = arrayOfInt.length;
      for (int j = 0; j < i; j++)
      {
        int k = arrayOfInt[j];
        this.modifiers.add(Integer.valueOf(k));
      }
    }
  }

  public final boolean shouldSkipField(FieldMetadata paramFieldMetadata)
  {
    // Each stored flag is tested on its own, so passing STATIC and TRANSIENT skips a field that
    // has either one.
    for (Integer localInteger : this.modifiers)
    {
      if (paramFieldMetadata.hasModifier(localInteger.intValue()))
        return true;
    }
    return false;
  }

  public final boolean shouldSkipClass(Class<?>paramClass)
  {
    return false;
  }
}
