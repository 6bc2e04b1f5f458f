/*
 * Handler that holds its target weakly and passes messages to onMessage only while the target is
 * still reachable; messages that arrive after that are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用，防止内存泄露
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	private WeakReference<T> reference ;
	
	public WeakReferenceHandler(T t){
		super();
		reference = new WeakReference<T>(t);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		T t = reference.get();
		if (t != null)
			onMessage(t, msg);
	}
	
	protected abstract void onMessage(T t, Message msg);
}
