/*
 * Stand-in for the video billing SDK: a required request value is missing (msg says which).
 */
package cn.valrerex.sdk.common.exception;

public class MissParameterException extends ValreRexException {

	private static final long serialVersionUID = 1L;

	public MissParameterException(String msg) {
		super(msg);
	}
}
