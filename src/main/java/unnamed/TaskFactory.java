/*
 * Single-method factory that builds a Request from HttpParams.
 */
package unnamed;

public interface TaskFactory {
    Request create(HttpParams httpParams);
}
