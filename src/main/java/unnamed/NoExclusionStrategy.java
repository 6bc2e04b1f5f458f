/*
 * Strategy that keeps every field and class; ExcluderContext falls back to it when given a null
 * strategy.
 */
package unnamed;

final class NoExclusionStrategy implements ExclusionStrategy
{
  public final boolean shouldSkipField(FieldMetadata paramFieldMetadata)
  {
    return false;
  }

  public final boolean shouldSkipClass(Class<?> paramClass)
  {
    return false;
  }
}
