package unnamed;

/**
 * Exception carrying an optional error code, passed through to BaseException.
 */
public class BusinessException extends BaseException {
	
	public BusinessException(){}
	
	public BusinessException(String errorCode){
		super(errorCode);
	}

}
