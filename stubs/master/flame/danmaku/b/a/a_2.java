/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: a loader: a(stream) reads a comment file, a() gives what it read.
 */
package master.flame.danmaku.b.a;

import java.io.InputStream;

public interface a_2 {

	void a(InputStream stream) throws b;

	d a();
}
