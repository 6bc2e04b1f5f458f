/*
 * Contract for deciding whether a field or a whole class is left out; true means skip.
 */
package unnamed;

public abstract interface ExclusionStrategy
{
  public abstract boolean shouldSkipField(FieldMetadata paramFieldMetadata);

  public abstract boolean shouldSkipClass(Class<?> paramClass);
}
