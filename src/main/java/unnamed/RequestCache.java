package unnamed;

/**
 * Key-value store of Request objects addressed by CacheKey.
 */
public interface RequestCache {

	/**
	 * Fetches the request keyed by the cache key.
	 */
	public Request get(CacheKey key);

	/**
	 * Places the entry with the cache key.
	 */
	public void put(CacheKey key, Request request);

	/**
	 * Removes the entry from cache with the key.
	 */
	public void remove(CacheKey key);

}
