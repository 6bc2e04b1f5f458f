/*
 * Builds a titleless notice dialog that cannot be cancelled, shows the supplied text, and can
 * offer a link. content and link only store values, and create reads them, so both must be called
 * before create. Each create writes "false" to the "isIllegalNoticeNotShow" preference, and a
 * checkbox then rewrites that key whenever it is toggled. Confirm and cancel both just dismiss.
 * The link opens WebViewActivity only when a non-empty URL was given.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

public class ServiceIllegalNotificationDialog extends Dialog {

	public ServiceIllegalNotificationDialog(Context context) {
		super(context);
	}

	/**
	 * Holds the text and link until create, plus the views create looks up so its listeners can
	 * reach them.
	 */
	public static class Builder {
		private Context context;
		private String contentText;

		private String linkUrl;
		private TextView cancelView;
		private TextView confirmView;
		private TextView contentView;
		private TextView linkView;
		private CheckBox doNotShowCheckBox;
        private SharePreferenceUtil preferences;

		public Builder(Context context) {
			this.context = context;
            // The preference wrapper is made once per builder and shared by every dialog this
            // builder creates.
            preferences = new SharePreferenceUtil(context);
		}

		// 设置要显示内容
		public ServiceIllegalNotificationDialog.Builder content(String content) {
			contentText = content;
			return this;
		}

		/**
		 * A null or empty link leaves the link view at its layout visibility, with no click
		 * handler.
		 */
		public ServiceIllegalNotificationDialog.Builder link(String link) {
			this.linkUrl = link;
			return this;
		}

		public ServiceIllegalNotificationDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ServiceIllegalNotificationDialog dialog = new ServiceIllegalNotificationDialog(context);
			View layout = inflater.inflate(R.layout.dialog_service_illegal_notification, null);

			int screenWidth = ServiceIllegalNotificationDialog.getScreenWidth(context);
			int screenHeight = ServiceIllegalNotificationDialog.getScreenHeight(context);

			// 80% of the shorter side: 1080x1920 gives (int)(1080 * 0.8f) = 864 pixels wide.
			int msgWidth = (int) ((screenWidth <= screenHeight ? screenWidth : screenHeight) * 0.8f);
			int msgHeight = (int) (screenHeight * 0.85f);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(msgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// Back presses and outside touches do not close it, so confirm and cancel are the only
			// ways out.
			dialog.setCancelable(false);
			dialog.setContentView(layout, params);
			// Finding views through the dialog works only after setContentView above.
			contentView = (TextView) dialog.findViewById(R.id.content);
			contentView.setText(contentText);
			linkView = (TextView) dialog.findViewById(R.id.link);
            // Resets the stored flag each time a dialog is built, before the user can touch the
            // checkbox.
            preferences.saveStringDataByKey("isIllegalNoticeNotShow", "false");
            doNotShowCheckBox = (CheckBox) dialog.findViewById(R.id.do_not_show_againt);
            doNotShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Checked and unchecked store two different string values under the same
                        // key.
                        preferences.saveStringDataByKey("isIllegalNoticeNotShow", "ture");
                    } else {
                        preferences.saveStringDataByKey("isIllegalNoticeNotShow", "false");
                    }
                }
            });

			confirmView = (TextView) dialog.findViewById(R.id.confirm);
			confirmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// TextUtils.isEmpty is true for both null and "", so either case skips the link.
			if (!TextUtils.isEmpty(linkUrl)) {
				linkView.setVisibility(View.VISIBLE);
				linkView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes "title" and "url" extras to the web view screen; the dialog
						// itself stays open.
						Bundle bun=new Bundle();
						bun.putString("title", "详情");
						bun.putString("url", linkUrl);
						context.startActivity(new Intent(context, WebViewActivity.class).putExtras(bun));
					}
				});
            }

			cancelView = (TextView) dialog.findViewById(R.id.cancel);
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Returned without being shown; the caller must call show().
			return dialog;
		}

	}

	/**
	 * Duplicates the helpers in the other dialog class: both read pixel sizes from the context's
	 * resource display metrics.
	 */
	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

}
