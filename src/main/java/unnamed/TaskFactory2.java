package unnamed;

/**
 * Produces a RedirectRequest from a cache key, operation info and callback parameters.
 */
public interface TaskFactory2 {
    RedirectRequest create(CacheKey cacheKey, OperationInfo operationInfo, CallbackParams callbackParams);
}
