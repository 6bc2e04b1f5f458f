/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the playback clock handed to the view's callback (ms).
 */
package master.flame.danmaku.b.b;

public class e {

	public long a;

	public e(long ms) {
		a = ms;
	}
}
