/*
 * Maps authentication scheme names to factories that build a Request from HttpParams. Names are
 * lowercased with Locale.ENGLISH both when registering and when looking up, so "Basic" and "BASIC"
 * share one key. The concurrent map lets registration and lookup run on different threads.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthSchemeRegistry {
    private final ConcurrentHashMap<String, TaskFactory> schemes = new ConcurrentHashMap<>();

    public void registerScheme(String name, TaskFactory factory) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        } else if (factory == null) {
            throw new IllegalArgumentException("Authentication scheme factory may not be null");
        } else {
            // Registering a name again replaces its earlier factory.
            this.schemes.put(name.toLowerCase(Locale.ENGLISH), factory);
        }
    }

    public Request createScheme(String name, HttpParams params) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        TaskFactory factory = this.schemes.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.create(params);
        }
        throw new IllegalStateException("Unsupported authentication scheme: " + name);
    }
}
