/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: a set of comments (a() = how many).
 */
package master.flame.danmaku.b.b;

public interface l {

	int a();
}
