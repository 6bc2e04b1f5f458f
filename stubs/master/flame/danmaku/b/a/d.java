/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the loaded comment file's text.
 */
package master.flame.danmaku.b.a;

public class d {

	public final String text;

	public d(String text) {
		this.text = text;
	}
}
