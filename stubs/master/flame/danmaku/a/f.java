/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the comment view as the player sees it: a(parser, settings) prepares, a() starts, a(boolean) shows the frame rate, b() turns on the drawing cache; f.a hears taps on comments.
 */
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.c.a_2;

public interface f {

	interface a {
		void onDanmakuClick(master.flame.danmaku.b.b.c latest);

		void onDanmakuClick(l danmakus);
	}

	void setCallback(c.a callback);

	void setOnDanmakuClickListener(a listener);

	void a(a_2 parser, master.flame.danmaku.b.b.a.c config);

	void a(boolean showFps);

	void a();

	void b();
}
