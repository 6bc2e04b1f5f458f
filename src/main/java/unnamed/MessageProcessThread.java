/*
 * Worker thread that drains a blocking queue of MessageTask items one at a time, in queue order,
 * while the inherited flag d is true. Each task type drives the objects reached through dp's
 * accessors through init, reinit, uploads, download, text search, session begin, audio writes,
 * audio end, abort or uninit. It moves the g state kept by dp back to INITED after most tasks and
 * reports outcomes through the object from dp.b. Callers add tasks with enqueue and call
 * setAbortType beforehand so the closing message names the cause.
 */
package unnamed;

import com.iflytek.lingxisdk.cy;
import com.iflytek.lingxisdk.dk;
import com.iflytek.lingxisdk.dn;
import com.iflytek.lingxisdk.dp;
import com.iflytek.lingxisdk.dw;
import com.iflytek.lingxisdk.ef;
import com.iflytek.lingxisdk.en;
import com.iflytek.yd.speech.msc.a.g;
import com.iflytek.yd.speech.msc.interfaces.MscResultStatus;
import com.iflytek.yd.speech.msc.interfaces.MscUploadType;

import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingQueue;

public final class MessageProcessThread extends cy {
	final dp recognizer;
	/**
	 * Unbounded FIFO of MessageTask objects filled by enqueue and consumed by the loop in a();
	 * clearQueue discards whatever is pending.
	 */
	LinkedBlockingQueue messageQueue;
	/**
	 * Set through setAbortType; at audio end 1 selects the user abort message and 2 the app abort
	 * message, while ABORT treats every value except 2 as a user abort.
	 */
	private int abortType;

	private MessageProcessThread(dp msc) {
		super();
		messageQueue = new LinkedBlockingQueue();
		recognizer = msc;
	}

	/* synthetic */
	public MessageProcessThread(dp msc, byte byte0) {
		this(msc);
	}

	/**
	 * Copies the sid and loginid values from dp.c's object into dp.l's object, each only when en.a
	 * accepts the stored value and the new value is 2 to 64 characters long; a 1-character or
	 * 65-character sid is ignored.
	 */
	private void saveSessionIds() {
		if (en.a(dp.l(recognizer).b())) {
			String s = dp.c(recognizer).c("sid");
			if (s != null && s.length() <= 64 && s.length() > 1)
				dp.l(recognizer).b(s);
		}
		if (en.a(dp.l(recognizer).c())) {
			String s = dp.c(recognizer).c("loginid");
			if (s != null && s.length() <= 64 && s.length() > 1)
				dp.l(recognizer).c(s);
		}
	}

	/**
	 * Maps the status from dp.c's g(): error yields false; hasResult forwards a partial result
	 * with false; resultOver stores session ids, forwards the final result with true, then calls
	 * dp.o; any other status yields true so polling goes on.
	 */
	private boolean handleResult() {
		boolean flag;
		MscResultStatus mscResultStatus = dp.c(recognizer).g();
		switch (mscResultStatus) {
		case error:
			flag = false;
			break;
		case hasResult:
			dp.l(recognizer).i();
			if (dp.b(recognizer) != null)
				dp.b(recognizer).a(dp.c(recognizer).h(), false);
			flag = true;
			break;
		case resultOver:
			saveSessionIds();
			dp.l(recognizer).i();
			if (dp.b(recognizer) != null)
				dp.b(recognizer).a(dp.c(recognizer).h(), true);
			flag = true;
			dp.o(recognizer);
			break;
		default:
			flag = true;
			break;
		}
		return flag;
	}

	@Override
	protected final void a() {
		setPriority(Thread.MAX_PRIORITY);
		// take() blocks while the queue is empty, and an interrupt is only logged before the loop
		// waits again.
		while (d) {
			MessageTask msgTask = null;
			try {
				msgTask = (MessageTask) messageQueue.take();
				if (msgTask == null)
					continue;
			} catch (InterruptedException e) {
				dk.f("SPEECH_MscRecognizer", "MessageProcessThread queueMessage.take() error", e);
				continue;
			}
			switch (msgTask.type) {
			case INIT:
				// INIT acts only from UNINIT, setting INITED before initialising both objects, so
				// a repeated INIT is ignored.
				if (dp.d(recognizer) == g.UNINIT) {
					dp.a(recognizer, g.INITED);
					boolean flag = dp.a(recognizer)
							.a(dp.e(recognizer), dp.f(recognizer));
					dp.g(recognizer).a(dp.e(recognizer),
							dp.f(recognizer));
					if (dp.b(recognizer) != null)
						dp.b(recognizer).a(flag);
				}
				break;

			case REINIT:
				// REINIT requires INITED: both objects are reset with a() and initialised again;
				// in any other state only a log line is written.
				if (g.INITED == dp.d(recognizer)) {
					dp.a(recognizer).a();
					dp.g(recognizer).a();
					boolean flag = dp.a(recognizer)
							.a(dp.e(recognizer), dp.f(recognizer));
					dp.g(recognizer).a(dp.e(recognizer),
							dp.f(recognizer));
					dk.f("SPEECH_MscRecognizer", (new StringBuilder()).append("mMscAsrEngine return ")
							.append(flag).toString());
					if (dp.b(recognizer) != null)
						dp.b(recognizer).a(flag);
				} else {
					dk.f("SPEECH_MscRecognizer", "onAsrReinit not INITED status");
				}
				break;

			case UPLOADCANTONESE:
				// The text userword selects the userword type; any other value, including null,
				// falls back to contact, and UPLOADUSERDATA treats its arg2 the same way.
				String s3 = (String) msgTask.arg1;
				MscUploadType mscUploadType1 = MscUploadType.contact;
				if (MscUploadType.userword.toString().equals(s3))
					mscUploadType1 = MscUploadType.userword;
				if (dp.a(recognizer).a(mscUploadType1))
					dp.b(recognizer).a(dp.a(recognizer).b(), s3, 0, 1);
				else
					dp.b(recognizer).a(null, s3,
							dp.a(recognizer).d(), 1);
				dp.a(recognizer, g.INITED);
				break;

			case UPLOADUSERDATA:
				// arg1 carries the string array, arg2 the type name and arg3 a boxed Integer id;
				// dp.a turns the array into one string before the upload.
				String as[] = (String[]) msgTask.arg1;
				String s2 = (String) msgTask.arg2;
				int uid = ((Integer) msgTask.arg3).intValue();
				MscUploadType mscUploadType = MscUploadType.contact;
				if (MscUploadType.userword.toString().equals(s2))
					mscUploadType = MscUploadType.userword;
				String s4 = dp.a(as, mscUploadType);
				if (dp.a(recognizer).a(s4, mscUploadType, uid))
					dp.b(recognizer).a(dp.a(recognizer).b(), s2,
							dp.a(recognizer).d(), uid);
				else
					dp.b(recognizer).a(null, s2,
							dp.a(recognizer).d(), uid);
				dp.a(recognizer, g.INITED);
				break;

			case DOWNLOADDATA:
				String s = (String) msgTask.arg1;
				// A null byte array is reported with the code from d(), otherwise the data goes
				// out with code 0; TEXT_SEARCH follows the same pattern.
				byte abyte1[] = dp.a(recognizer).b(s);
				if (abyte1 == null)
					dp.b(recognizer).b(null,
							dp.a(recognizer).d());
				else
					dp.b(recognizer).b(abyte1, 0);
				dp.a(recognizer, g.INITED);
				break;

			case TEXT_SEARCH:
				String s1 = (String) msgTask.arg1;
				String s5 = (String) msgTask.arg2;
				byte abyte0[] = dp.a(recognizer).b(s1, s5,
						dp.m(recognizer));
				if (abyte0 == null)
					dp.b(recognizer).a(null,
							dp.a(recognizer).d());
				else
					dp.b(recognizer).a(abyte0, 0);
				dp.a(recognizer, g.INITED);
				break;

			case SESSBEGIN:
				String sessionId = (String) msgTask.arg1;
				String grammarIds = (String) msgTask.arg2;
				// On success the caller is told through dp.b, and grammarIds, when present, is
				// passed on to b(); on failure the error code from d() is reported and the state
				// returns to INITED.
				if (dp.c(recognizer).a(sessionId, grammarIds,
						dp.m(recognizer))) {
					dp.l(recognizer).f();
					if (dp.b(recognizer) != null)
						dp.b(recognizer).a();
					if (grammarIds != null)
						dp.c(recognizer).b(grammarIds, null);
				} else {
					dp.a(recognizer, "onAsrBegin-sessionBegin failure");
					if (dp.b(recognizer) != null)
						dp.b(recognizer).a(dp.c(recognizer).d());
					dp.a(recognizer, g.INITED);
				}
				break;

			case AUDIOWRITE:
				byte buffer[] = (byte[]) msgTask.arg1;
				int offset = ((Integer) msgTask.arg2).intValue();
				// Audio is dropped when the state read by dp.j is INITED or ABORT or dp.k returns
				// true, so writes that arrive after an end or abort do nothing.
				if (dp.j(recognizer) == g.INITED
						|| dp.j(recognizer) == g.ABORT
						|| dp.k(recognizer))
					break;
				dp.l(recognizer).g();
				boolean writeSuccess = dp.c(recognizer).a(buffer, offset);
				// A failed write and an error status from handleResult both report the code from
				// d() and end with a(1) on the recognizer.
				if (writeSuccess) {
					ef.b(buffer);
					if (!handleResult()) {
						dp.a(recognizer,
								"PutData-error == mAsrEngine.hasResult()");
						if (dp.b(recognizer) != null) {
							saveSessionIds();
							dp.b(recognizer).a(
									dp.c(recognizer).d());
						}
						recognizer.a(1);
					}
				} else {
					dp.a(recognizer, "onSendFailure");
					saveSessionIds();
					dp.b(recognizer).a(dp.c(recognizer).d());
					recognizer.a(1);
				}
				break;

			case AUDIOEND:
				saveSessionIds();
				dp.l(recognizer).h();
				// Polling stops when dp.k returns true, d turns false, the state becomes ABORT,
				// handleResult returns false, or more than 20000 ms pass, which reports code
				// 800004; b(40) runs between polls.
				if (dp.c(recognizer).c()) {
					long start_time = System.currentTimeMillis();
					do {
						if (dp.k(recognizer) || !d
								|| dp.j(recognizer) == g.ABORT)
							break;
						if (!handleResult()) {
							dp.a(recognizer,
									"onAsrEnd-error==mAsrEngine.hasResult()");
							if (dp.b(recognizer) != null) {
								saveSessionIds();
								dp.b(recognizer).a(
										dp.c(recognizer).d());
							}
							break;
						}
						long cur_time = System.currentTimeMillis();
						if (cur_time - start_time > 20000L) {
							dp.a(recognizer, "onAsrEnd-GetResult timeout! 15s");
							dk.d("SPEECH_MscRecognizer", dp.n(recognizer));
							if (dp.b(recognizer) != null) {
								saveSessionIds();
								dp.b(recognizer).a(800004);
							}
							break;
						}
						b(40);
					} while (true);
				} else {
					dp.a(recognizer, "onAsrEnd-mAsrEngine.endPutData()");
					if (dp.b(recognizer) != null)
						dp.b(recognizer).a(dp.c(recognizer).d());
				}
				// Whatever the polling outcome, session info is stored, the e() and f() values are
				// reported and the session is closed with a message chosen by abortType; the queue
				// is then emptied so tasks queued behind this one are discarded.
				dp.c(recognizer).a("sessinfo",
						dp.l(recognizer).r());
				if (dp.b(recognizer) != null)
					dp.b(recognizer).a(dp.c(recognizer).e(),
							dp.c(recognizer).f());
				dk.d("SPEECH_MscRecognizer", "clear done");
				if (abortType == 1)
					dp.c(recognizer).a("user abort\0");
				else if (abortType == 2)
					dp.c(recognizer).a("app abort\0");
				else
					dp.c(recognizer).a("\0");
				try {
					clearQueue();
				} catch (Exception exception) {
					dk.d("SPEECH_MscRecognizer", "clear Exception!");
				}
				dk.d("SPEECH_MscRecognizer", "clear done");
				dp.a(recognizer, g.INITED);
				break;

			case ABORT:
				// ABORT empties the queue first, so tasks queued behind it are discarded, and
				// writes session info only when dp.l's j() returns true.
				clearQueue();
				if (dp.l(recognizer).j())
					dp.c(recognizer).a("sessinfo",
							dp.l(recognizer).r());
				if (dp.b(recognizer) != null)
					dp.b(recognizer).a(dp.c(recognizer).e(),
							dp.c(recognizer).f());
				if (abortType == 2)
					dp.c(recognizer).a("app abort\0");
				else
					dp.c(recognizer).a("user abort\0");
				dp.a(recognizer, g.INITED);
				break;

			case UNINIT:
				// UNINIT resets both objects and passes null to dn.a but does not end the loop;
				// only d does that.
				dp.h(recognizer).a(0);
				dp.i(recognizer);
				dp.a(recognizer).a();
				dp.g(recognizer).a();
				dn.a((dw) null);
				break;
			}
		}
		dp.c(recognizer).a("");
	}

	public final boolean enqueue(MessageTask messageTask) {
		// add on an unbounded LinkedBlockingQueue succeeds for any non-null task; a null task
		// throws NullPointerException.
		return messageQueue.add(messageTask);
	}

	public final void clearQueue() {
		// isEmpty and remove are separate calls, so a concurrent take can empty the queue between
		// them; the NoSuchElementException from remove is logged and the loop checks again.
		while (!messageQueue.isEmpty())
			try {
				messageQueue.remove();
			} catch (NoSuchElementException nosuchelementexception) {
				dk.g("SPEECH_MscRecognizer", "", nosuchelementexception);
			}
	}

	public final void setAbortType(int v) {
		abortType = v;
	}
}
