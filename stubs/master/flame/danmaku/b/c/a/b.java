/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: the XML comment parser: <d p="seconds,...">text</d>.
 */
package master.flame.danmaku.b.c.a;

import android.util.Xml;

import master.flame.danmaku.b.b.a.e;
import master.flame.danmaku.b.c.a_2;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class b extends a_2 {

	@Override
	protected e parse() {
		e result = new e();
		if (data == null || data.text == null) {
			return result;
		}
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(new StringReader(data.text));
			for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
				if (t == XmlPullParser.START_TAG && "d".equals(p.getName())) {
					String attr = p.getAttributeValue(null, "p");
					long time = (long) (Float.parseFloat(attr.split(",")[0]) * 1000);
					result.add(new master.flame.danmaku.b.b.c(time, p.nextText()));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
