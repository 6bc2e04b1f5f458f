/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the display settings (style, speed, size, max lines, overlap); each setter returns the settings.
 */
package master.flame.danmaku.b.b.a;

import java.util.HashMap;
import java.util.Map;

public class c {

	public int style;
	public float styleValue;
	public boolean duplicateMerging;
	public float scrollSpeed = 1.0f;
	public float scaleText = 1.0f;
	public final Map<Integer, Integer> maxLines = new HashMap<Integer, Integer>();
	public final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

	public static c a() {
		return new c();
	}

	/** Text style (2 = stroke) and its width. */
	public c a(int style, float value) {
		this.style = style;
		this.styleValue = value;
		return this;
	}

	public c a(boolean merging) {
		duplicateMerging = merging;
		return this;
	}

	public c b(float speed) {
		scrollSpeed = speed;
		return this;
	}

	public c a(float scale) {
		scaleText = scale;
		return this;
	}

	public c a(HashMap<Integer, Integer> lines) {
		maxLines.putAll(lines);
		return this;
	}

	public c b(HashMap<Integer, Boolean> overlapping) {
		preventOverlapping.putAll(overlapping);
		return this;
	}
}
