/*
 * Minimal key-value cache contract of lookup and store, implemented by LruCache.
 */
package unnamed;

abstract interface SimpleCache<K, V>
{
  public abstract V lookup(K paramK);

  public abstract void store(K paramK, V paramV);
}
