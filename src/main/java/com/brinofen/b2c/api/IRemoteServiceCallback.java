/*
 * Declares a Binder IPC callback with two calls: startActivity and valueChanged. Stub runs in the
 * receiving process, reads each incoming transaction and dispatches it to the local
 * implementation. Proxy runs in the calling process, packs the arguments into a Parcel and sends
 * them one-way through the remote binder. Both sides must agree on DESCRIPTOR and on the
 * transaction codes, and the proxy writes the arguments in the same order the stub reads them.
 */
package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Callback interface called over IPC.
 */
public interface IRemoteServiceCallback extends IInterface {
    public abstract class Stub extends Binder
            implements IRemoteServiceCallback {
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
         * when caller and callee share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IRemoteServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IRemoteServiceCallback asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned directly; a
            // binder from another process gets wrapped in a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteServiceCallback) {
                return (IRemoteServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query so a caller can check which interface this
                // binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startActivity: {
                    // enforceInterface checks the token the Proxy wrote with writeInterfaceToken,
                    // and the reads below follow the Proxy's write order: package name, class
                    // name, then the int.
                    data.enforceInterface(DESCRIPTOR);
                    final String _arg0 = data.readString();
                    final String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    // The Bundle handed to the implementation is created empty here, not read from
                    // data; whatever the implementation puts into it is written to reply after the
                    // marker below.
                    Bundle _arg3 = new Bundle();
                    startActivity(_arg0, _arg1, _arg2, _arg3);
                    // The leading 1 or 0 tells the reader of reply whether a Bundle follows.
                    if ((_arg3 != null)) {
                        reply.writeInt(1);
                        _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_valueChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    final int _arg0;
                    _arg0 = data.readInt();
                    this.valueChanged(_arg0);
                    return true;
                }
            }
            // Codes not handled here go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteServiceCallback";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (startActivity +0, valueChanged +1), and
         * both processes must use the same numbering.
         */
        static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_valueChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static class Proxy implements IRemoteServiceCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(className);
                    _data.writeInt(iCallingPid);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver; the bundle argument is not written into _data.
                    mRemote.transact(TRANSACTION_startActivity, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    // The Parcel comes from a pool, so it is recycled in finally even when
                    // transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void valueChanged(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(TRANSACTION_valueChanged, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    public void startActivity(String packageName, String className,int iCallingPid,Bundle bundle) throws RemoteException;
    public void valueChanged(int value) throws RemoteException;
}
