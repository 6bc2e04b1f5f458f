/*
 * Repeatedly fetches command strings from b.d and routes each, by its three-letter prefix act, evn
 * or err, to a handler whose boolean result decides whether fetching continues.
 */
package unnamed;

import android.content.Context;

import com.iflytek.lingxisdk.b;

public final class MessageDispatchTask implements Runnable {
	private Context context;

	public MessageDispatchTask(Context context1) {
		context = context1;
	}

	public final void run() {
		if (b.a == 2)
			try {
				Thread.sleep(b.b);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		boolean flag = true;
		do {
			String cmd = b.d(context);
			// An empty string ends the loop; a false flag is only checked here, after the next
			// string has already been fetched.
			if (cmd.equals("") || !flag)
				break;
			if (cmd.substring(0, 3).equals("act"))
				flag = b.a(context, cmd);
			else if (cmd.substring(0, 3).equals("evn"))
				flag = b.d(context, cmd, null);
			else if (cmd.substring(0, 3).equals("err"))
				flag = b.b(context, cmd);
			if (flag)
				try {
					Thread.sleep(0L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		} while (true);
		if (b.a(context, 1))
			b.a(context);
	}
}
