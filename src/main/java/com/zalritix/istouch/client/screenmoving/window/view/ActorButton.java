/*
 * Wraps an inflated actor button layout. The constructor inflates it through the window's layout
 * inflater and attaches it to the given parent group. setActorName later supplies the shown name
 * together with the callback that receives that name on each click. Until setActorName succeeds,
 * clicks do nothing, because no callback is stored.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.view.View;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.framework.window.ISTouchWindow;

/**
 * 演员button
 *
 */
public class ActorButton {

    private static final String TAG = ActorButton.class.getSimpleName();
    
    private ISTouchWindow mWindow = null;
    private MyViewGroup mParent = null;
    private View mViewEpg = null;
    private TextView mActorName = null;
    
    /**
     * Stays null until setActorName gets both a name and a callback; the click listener checks it
     * on every click.
     */
    private ActorButtonCallback mCallback = null;   // 回调函数
    
    /**
     * 构造函数
     * @param window    Window
     * @param parent    包含自己的VIEWGROUP，作为渲染容器
     */
    public ActorButton(ISTouchWindow window, MyViewGroup parent) {
        android.util.Log.d(TAG,"ActorButton() start");
        mWindow = window;
        mParent = parent;
        _initView();
        android.util.Log.d(TAG,"ActorButton() end");
    }
    
    /**
     * 渲染
     */
    private void _initView() {
        android.util.Log.d(TAG,"_initView() start");
        // Inflating with a null root gives the view no layout params from the parent; addView then
        // lets the parent supply its default ones.
        mViewEpg = mWindow.getLayoutInflater().inflate(R.layout.zalritix_actor_button, null);
        mParent.addView(mViewEpg);
        
        // 设置组件
        mActorName = (TextView)mViewEpg.findViewById(R.id.btnActor);
        // The name is read from the text view at click time, so the callback gets whatever
        // setActorName last set.
        mActorName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mCallback == null) {
                    return;
                }else{
                    mCallback.onClick(mActorName.getText().toString());
                }
            }});
        android.util.Log.d(TAG,"_initView() end");
    }    
    
    // 外部方法 ------------------------------------------------------------------------//
    /**
     * 获取演员名称
     * @return  ((TextView)v).getText().toString() / null : 演员名称 / 不成功
     */
    public String getActorName() {
        android.util.Log.d(TAG,"getActorName() start");
        String ret = null;
        if (mActorName != null) {
            ret = mActorName.getText().toString();
        }
        android.util.Log.d(TAG,"getActorName() end");
        return ret;
    }
    
    /**
     * 设置演员名称
     * @param data      ActorName
     * @param callback  ActorButtonCallback
     */
    public void setActorName(String data, ActorButtonCallback callback) {
        android.util.Log.d(TAG,"setActorName() start");
        // If either argument is null, both the shown text and the previously stored callback stay
        // unchanged; only the log line records the rejected call.
        if (data == null || callback == null) {
            android.util.Log.d(TAG,"setActorName() data or itemName is null.");
        }else{
            mActorName.setText(data);
            mCallback = callback;
        }
        android.util.Log.d(TAG,"setActorName() end");
    }
    
    // 回调函数定义 ---------------------------------------------------------------------//
    // 演员button点击回调
    public interface ActorButtonCallback {
        public void onClick(String actorName);
    }

}
