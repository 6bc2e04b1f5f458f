/*
 * Gives fragments a message handler that holds the fragment only weakly and passes each message to
 * the overridable handlerMessages hook. The handler is created on attach, and its queued work is
 * cleared when the view is destroyed.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class BaseFragment extends Fragment {

    public final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Stays null until onAttach, so subclasses should post to it only after attach.
     */
    protected MyHandler mHandler = null;

    /**
     * Does nothing by default; subclasses override it to act on messages the handler delivers.
     */
    protected void handlerMessages(Message msg) {}
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHandler = new MyHandler(BaseFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so none reach a fragment
            // whose view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the fragment weakly and forwards messages to its handlerMessages.
     */
    public static class MyHandler extends Handler {

        /**
         * Weak, so queued messages do not keep a detached fragment in memory.
         */
        private WeakReference<Object> mOuter;

        @SuppressLint("HandlerLeak")
        public MyHandler(Object outer) {
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            Object outer = mOuter.get();
            // If the fragment was already collected, the message is dropped; otherwise outer must
            // be a BaseFragment for the cast.
            if (outer != null) {
                ((BaseFragment) outer).handlerMessages(msg);
            }
        }
    }

}
