/*
 * Describes a named operation with visibility and enabled flags, a description, a result setter
 * and a deprecated execute entry point.
 */
package unnamed;

public interface Request
{

    public abstract boolean isVisible();

    public abstract boolean isEnabled();

    public abstract String getDescription();

    public abstract String getName();
    
    public void setResult(ParamValue value) throws BusinessException;

    /**
     * Marked deprecated; execution throws RequestException and setResult throws BusinessException.
     */
    @Deprecated
    public ParamValue execute(Identity id, RequestParams requestParams) throws RequestException;
}
