/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the comments a parser made, in time order.
 */
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.l;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class e implements l {

	private final List<c> items = new ArrayList<c>();

	public void add(c item) {
		items.add(item);
		Collections.sort(items, new Comparator<c>() {
			@Override
			public int compare(c x, c y) {
				return Long.compare(x.time, y.time);
			}
		});
	}

	public List<c> items() {
		return items;
	}

	@Override
	public int a() {
		return items.size();
	}
}
