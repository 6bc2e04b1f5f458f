package unnamed;

/**
 * Creates a request handler from the given parameters.
 */
@SuppressWarnings({"UnusedDeclaration"})
public interface RequestHandlerFactory {
    // Each call builds one handler from params, placed before the given nextHandler chain.
    RequestHandler create(HttpParams params, HandlerChain nextHandler);
}
