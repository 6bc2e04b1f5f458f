/*
 * Stand-in for the bundled bullet-comment (danmaku) library, in the obfuscated names the player
 * uses: makes the loader for a file kind (a_4 = the XML comment files).
 */
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b;
import master.flame.danmaku.b.a.d;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class c {

	public static final String a_4 = "xml";

	public static a_2 a(String kind) {
		return new a_2() {
			private d data;

			@Override
			public void a(InputStream stream) throws b {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = stream.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					data = new d(new String(out.toByteArray(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					throw new b(e);
				}
			}

			@Override
			public d a() {
				return data;
			}
		};
	}
}
