/*
 * Holds one exclusion strategy and one type adapter registry. createAdapter pairs each target with
 * that strategy, and getTypeAdapters hands out the registry.
 */
package unnamed;

final class ExcluderContext
{
  private final ExclusionStrategy exclusionStrategy;
  private final TypeAdapterRegistry typeAdapters;

  public ExcluderContext(ExclusionStrategy paramExclusionStrategy, TypeAdapterRegistry paramAdapters)
  {
    // Only the registry goes through checkNotNull; the strategy may be null.
    Preconditions.checkNotNull(paramAdapters);
    // without a strategy nothing is excluded
    this.exclusionStrategy = paramExclusionStrategy == null ? new NoExclusionStrategy() : paramExclusionStrategy;
    this.typeAdapters = paramAdapters;
  }

  public final ObjectAdapter createAdapter(ObjectTarget paramTarget)
  {
    ExclusionStrategy localExclusionStrategy = this.exclusionStrategy;
    // Every adapter made by this context shares the same strategy instance.
    return new ObjectAdapter(paramTarget, localExclusionStrategy);
  }

  final TypeAdapterRegistry getTypeAdapters()
  {
    return this.typeAdapters;
  }
}
