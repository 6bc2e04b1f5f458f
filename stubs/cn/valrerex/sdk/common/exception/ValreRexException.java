/*
 * Stand-in for the video billing SDK: a request the SDK refuses to send (msg says why).
 */
package cn.valrerex.sdk.common.exception;

public class ValreRexException extends Exception {

	private static final long serialVersionUID = 1L;

	public final String msg;

	public ValreRexException(String msg) {
		super(msg);
		this.msg = msg;
	}
}
