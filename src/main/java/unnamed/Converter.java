/*
 * Turns a RequestContext into an object of whatever type the implementation chooses.
 */
package unnamed;

public interface Converter {
    public Object convert(RequestContext context);
}
