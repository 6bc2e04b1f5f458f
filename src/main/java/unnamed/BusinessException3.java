/*
 * Exception type that can carry an error code, handed to BaseException.
 */
package unnamed;

public class BusinessException3 extends BaseException {
	
	public BusinessException3(){}
	
	public BusinessException3(String errorCode){
		super(errorCode);
	}

}
