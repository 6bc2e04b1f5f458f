/*
 * Shows a modal loading indicator in two ways: the constructors and the static factory each
 * inflate the same layout, start a rotation animation on its image view and make that view the
 * dialog's content. The instance form keeps the label so callers can change its text later. The
 * factory returns a plain Dialog instead, with no label access.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class LoadingDialog extends Dialog {
	private TextView messageText;

	public LoadingDialog(Context context) {
		// Falls back to the loading_dialog style.
		this(context, R.style.loading_dialog);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(R.layout.ibelieve_consumption_loading, null);
		messageText = (TextView) view.findViewById(R.id.text_lable);
		// The animation is started on the freshly inflated view before it is attached as content.
		view.findViewById(R.id.myView).startAnimation(AnimationUtils.loadAnimation(context, R.anim.ibelieve_consumption_rotate));
		setContentView(view);
	}

	public void setMessageText(String text) {
		messageText.setText(text);
	}

	public static Dialog createLoadingDialog(Context context) {
		   
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.ibelieve_consumption_loading, null);

        // Only this inner layout, not the whole inflated view, becomes the factory dialog's
        // content, sized to match the parent in both directions.
        RelativeLayout news_load_pb = (RelativeLayout) view.findViewById(R.id.news_load_pb);
        
        //加载动画
        ImageView proBar=(ImageView)view.findViewById(R.id.myView);
        TextView loadText = (TextView)view.findViewById(R.id.text_lable);
        
        Animation pbAnimation = AnimationUtils.loadAnimation(context, R.anim.ibelieve_consumption_rotate);

        proBar.startAnimation(pbAnimation);
      
        
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用屏幕返回关闭dialog
        //如果要设置窗口的大小，这里我为了简便使这个对话框大小是全屏显示   
        loadingDialog.setContentView(news_load_pb, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        
        return loadingDialog;
    }
}
