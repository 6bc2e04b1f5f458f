/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: one comment: when it shows (time, ms) and its text (b_3).
 */
package master.flame.danmaku.b.b;

public class c {

	/** When the comment shows, in ms from the start of the video. */
	public long time;
	/** The comment's text. */
	public CharSequence b_3;

	public c(long time, CharSequence text) {
		this.time = time;
		this.b_3 = text;
	}
}
