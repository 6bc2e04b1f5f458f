/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: what the view tells its screen (c.a: prepared, timer, comment shown, frame drawn).
 */
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.e;

public class c {

	public interface a {
		void prepared();

		void updateTimer(e timer);

		void danmakuShown(master.flame.danmaku.b.b.c danmaku);

		void drawingFinished();
	}
}
