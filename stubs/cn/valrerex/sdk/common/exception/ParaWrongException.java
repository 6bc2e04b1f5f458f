/*
 * Stand-in for the video billing SDK: a request value is present but wrong.
 */
package cn.valrerex.sdk.common.exception;

public class ParaWrongException extends ValreRexException {

	private static final long serialVersionUID = 1L;

	public ParaWrongException(String msg) {
		super(msg);
	}
}
