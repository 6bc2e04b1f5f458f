/*
 * Builds a title bar fragment with a back button, a centre title and a right-hand button that
 * opens ZhuanLiuLiangActivity. onCreateView inflates the layout and calls initView, which finds
 * the views, applies the "show_animat" and "title" arguments and then calls setListener.
 * setListener binds the click handlers and uses the "FLOW" preference to decide whether the right
 * button shows and shakes. The public listener fields are read only during that binding, so
 * callers must set them before the view is created. The shake loop runs because two animations
 * restart each other when they end.
 */
package com.zalritix.istouch.client.screenmoving.window.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.window.ZhuanLiuLiangActivity;

/**
 * 默认标题说明
 * 左边是返回图标
 * 右边是转流量图标带摇晃动画
 * 中间是标题文字
 * 三个点击事件可以通过对应的set方法替换
 */
public class TitleFragment extends Fragment {
    /**
     * Holds the fragment arguments read in initView; it is null when the fragment was created
     * without a Bundle.
     */
    private Bundle args = null;
    private static final String TAG = TitleFragment.class.getSimpleName();
    private ImageView mBackImg;//返回按钮
    public ImageView mRightImage;//右上角按钮
    private TextView mTitleText;//标题
    /**
     * Whether the right button plays the shake loop; it defaults to true and is overwritten by the
     * "show_animat" argument.
     */
    private boolean mShowAnimat = true;
    private View mTopView;//顶部控件


    /**
     * These are read once in setListener during onCreateView, so assigning a listener after the
     * view exists does not rebind the buttons.
     */
    public View.OnClickListener mLeftListen = null;//左边按钮点击事件 默认返回
    public View.OnClickListener mRigthListen = null;//右边按钮点击事件 默认打开转流量页面
    /**
     * Unlike the other two, the title has no default handler: when this is null the title gets no
     * click listener at all.
     */
    public View.OnClickListener mCenterListen = null;//标题点击事件

    /**
     * 找寻控件
     */
    private void findViewById(View layout) {
        Log.d(TAG, "findViewById() start");
        mBackImg = (ImageView) layout.findViewById(R.id.main_back);
        mTitleText = (TextView) layout.findViewById(R.id.title);
        mRightImage = (ImageView) layout.findViewById(R.id.zhuan_liu_liang_btn);
        mTopView = layout.findViewById(R.id.layout_top);
        Log.d(TAG, "findViewById() end");
    }

    /**
     * 动画初始
     */
    private void initAnimations() {
        // The two animations chain each other through their end callbacks, so once started the
        // button keeps alternating between shaking and resting. Both are loaded through
        // getActivity(), so this needs the fragment attached.
        final Animation yaohuang = AnimationUtils.loadAnimation(getActivity(), R.anim.zalritix_yaohuang);
        final Animation budong = AnimationUtils.loadAnimation(getActivity(), R.anim.zalritix_budong);
        /**
         * 给摇晃动画设置动画接口
         */
        yaohuang.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //摇晃动画停止播放 设置不动动画
                mRightImage.startAnimation(budong);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        /**
         * 不动动画设置动画接口
         */
        budong.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //不动动画结束后播放摇晃动画
                mRightImage.startAnimation(yaohuang);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //启动摇晃动画
        mRightImage.startAnimation(yaohuang);
    }

    public void updateTitle(String title){

    }

    public void updateRight(boolean enable){

    }


    private void initView(View layout) {
        Log.d(TAG, "initView() start");
        findViewById(layout);
        //初始化控件
        args = getArguments();
        /**
         * 读取fragment 的传入参数
         */
        if (args != null) {
            // A missing key falls back to true, so only an explicit false turns the shake loop
            // off.
            mShowAnimat = args.getBoolean("show_animat", true);
            //如果title 不是空的话就显示指定的文字去掉背景图片
            if (!TextUtils.isEmpty(args.getString("title"))) {
                // The background is cleared and the text size set to 19 only for a non-empty
                // title; otherwise the layout's own title background stays.
                mTitleText.setBackground(null);
                mTitleText.setText(args.getString("title"));
                mTitleText.setTextSize(19);
            }
        } else {
            Log.d(TAG, "args == null");
        }
        // This must run after findViewById and after mShowAnimat is read, because it dereferences
        // the found views and uses the flag to decide on the animation.
        setListener();
        Log.d(TAG, "initView() end");
    }

    /**
     * 设置接口
     */
    private void setListener() {
        Log.d(TAG, "setListener() start");
        if (this.mLeftListen != null) {
            this.mBackImg.setOnClickListener(this.mLeftListen);
        } else {
            this.mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no fragment back-stack entries the back button closes the hosting
                    // activity. Otherwise it pops one entry, so nested fragments go back one level
                    // per tap.
                    if(getFragmentManager().getBackStackEntryCount() == 0){
                        getActivity().finish();
                    }else{
                        getFragmentManager().popBackStack();
                    }
                    Log.d(TAG, "TitleFragment 回退栈个数"
                            + getFragmentManager().getBackStackEntryCount());
                }
            });
        }
        if (this.mRigthListen != null) {
            this.mRightImage.setOnClickListener(this.mRigthListen);
        } else {
            this.mRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent zlr = new Intent(getActivity(), ZhuanLiuLiangActivity.class);
                    startActivity(zlr);
                }
            });
        }
        if (this.mCenterListen != null) {
            this.mTitleText.setOnClickListener(this.mCenterListen);
        }
        //判断是否显示流量转换按钮
        String flow = SharedPreferencesUtil.getStringValue(getActivity(), "FLOW");
        if (!TextUtils.isEmpty(flow)) {
            if(flow.equals("1")){
                mRightImage.setVisibility(View.VISIBLE);
                if (mShowAnimat) {
                    initAnimations();
                } else {
                    mRightImage.setVisibility(View.INVISIBLE);
                }
            }else if(flow.equals("2")){
                mRightImage.setVisibility(View.INVISIBLE);
            }
        }else{
            mRightImage.setVisibility(View.INVISIBLE);
        }
        Log.d(TAG, "setListener() end");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.zalritix_title_layout, container, false);
        initView(layout);

        return layout;
    }

    public View.OnClickListener getmCenterListen() {
        return mCenterListen;
    }

    public void setmCenterListen(View.OnClickListener mCenterListen) {
        this.mCenterListen = mCenterListen;
    }

    public View.OnClickListener getmRigthListen() {
        return mRigthListen;
    }

    public void setmRigthListen(View.OnClickListener mRigthListen) {
        this.mRigthListen = mRigthListen;
    }


    public View.OnClickListener getmLeftListen() {
        return mLeftListen;
    }

    public void setmLeftListen(View.OnClickListener mLeftListen) {
        this.mLeftListen = mLeftListen;
    }

    /**
     * Only usable after onCreateView has run, since mTopView stays null until findViewById assigns
     * it.
     */
    public void topViewSetVisibility(int val) {
        mTopView.setVisibility(val);
    }
}
