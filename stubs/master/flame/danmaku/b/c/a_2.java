/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: a parser: load(data), then parse() gives the comments.
 */
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.a.d;
import master.flame.danmaku.b.b.a.e;

public abstract class a_2 {

	protected d data;
	private e result;

	public a_2 load(d data) {
		this.data = data;
		return this;
	}

	protected abstract e parse();

	/** The comments, parsed once. */
	public e getDanmakus() {
		if (result == null) {
			result = parse();
		}
		return result;
	}
}
