/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: a comment file that could not be read.
 */
package master.flame.danmaku.b.a;

public class b extends Exception {

	private static final long serialVersionUID = 1L;

	public b(Throwable cause) {
		super(cause);
	}
}
