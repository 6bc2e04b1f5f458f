/*
 * Stand-in for a missing part of the speech SDK: the log service's binder interface (in-process).
 * The controller calls the setBlc..., append... and triggerUpload names; Stub routes them to the
 * names the service's binder implements.
 */
package com.iflytek.lingxisdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface WebAppLogServiceInterface {
	void setBlcAid(String aid) throws RemoteException;

	void setBlcUid(String uid) throws RemoteException;

	void setBlcVersion(String versionName, String versionCode) throws RemoteException;

	void setBlcPackageName(String packageName) throws RemoteException;

	void setBlcDownloadFrom(String downloadFrom) throws RemoteException;

	void appendOpLog(String opCode, long timeStamp, String auditID) throws RemoteException;

	String appendCpaLog(String cpaCode, long timeStamp) throws RemoteException;

	void triggerUpload() throws RemoteException;

	abstract class Stub extends Binder implements WebAppLogServiceInterface {

		/** The service runs in the app's process, so its binder is the interface itself. */
		public static WebAppLogServiceInterface asInterface(IBinder binder) {
			return binder instanceof WebAppLogServiceInterface ? (WebAppLogServiceInterface) binder : null;
		}

		public abstract void recordOperation(String opCode, long durationms, String jsonParam) throws RemoteException;

		public abstract String getListenOperation(String listenOpCode, long timeout) throws RemoteException;

		public abstract void uploadLogs() throws RemoteException;

		public abstract void setBlcLogAid(String aid) throws RemoteException;

		public abstract void setPackageName(String pkgName) throws RemoteException;

		public abstract void setVersionInfo(String vName, String vCode) throws RemoteException;

		public abstract void setDownloadFrom(String df) throws RemoteException;

		@Override
		public void setBlcAid(String aid) throws RemoteException {
			setBlcLogAid(aid);
		}

		@Override
		public void setBlcVersion(String versionName, String versionCode) throws RemoteException {
			setVersionInfo(versionName, versionCode);
		}

		@Override
		public void setBlcPackageName(String packageName) throws RemoteException {
			setPackageName(packageName);
		}

		@Override
		public void setBlcDownloadFrom(String downloadFrom) throws RemoteException {
			setDownloadFrom(downloadFrom);
		}

		@Override
		public void appendOpLog(String opCode, long timeStamp, String auditID) throws RemoteException {
			recordOperation(opCode, timeStamp, auditID);
		}

		@Override
		public String appendCpaLog(String cpaCode, long timeStamp) throws RemoteException {
			return getListenOperation(cpaCode, timeStamp);
		}

		@Override
		public void triggerUpload() throws RemoteException {
			uploadLogs();
		}
	}
}
