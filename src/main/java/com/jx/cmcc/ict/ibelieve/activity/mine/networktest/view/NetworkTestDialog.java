/*
 * Builds a styled dialog that shows a text message with a confirm button and an optional cancel
 * button. Builder collects the confirm callback and the cancel flag. create then inflates the
 * layout, wires both buttons and returns the dialog without showing it.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class NetworkTestDialog extends Dialog {

    public NetworkTestDialog(Context context) {
        super(context, R.style.NetworkTestDialog);
    }

    public static class Builder {
        private Context context;
        private NetworkTestDialog dialog;
        private onPositiveBtnClick positiveClickListener;
        /**
         * Read only inside create, so it must be set before create is called.
         */
        private boolean cancelEnabled = false;

        private TextView contentText;
        private Button confirmButton, cancelButton;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The field is read at the moment confirm is clicked, so a listener set after create still
         * takes effect.
         */
        public Builder setOnPositiveBtnClickListener(onPositiveBtnClick listener) {
            this.positiveClickListener = listener;
            return this;
        }

        public Builder enableCancelButton(boolean enabled) {
            cancelEnabled = enabled;
            return this;
        }

        @SuppressLint("InflateParams")
        public NetworkTestDialog create(String content, final Activity mActivity) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each call to create builds a new dialog and replaces the Builder's dialog reference.
            final NetworkTestDialog created = new NetworkTestDialog(context);
            dialog = created;

            View layout = inflater.inflate(R.layout.network_test_dialog, null);

            contentText = (TextView) layout.findViewById(R.id.dialog_content);
            contentText.setText(content);

            confirmButton = (Button) layout.findViewById(R.id.dialog_btn);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    created.dismiss();
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick();
                    }
                }
            });

            cancelButton = (Button) layout.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    created.dismiss();
                }
            });
            // This only ever makes the cancel button visible; when disabled, the button keeps
            // whatever visibility the inflated layout gives it.
            if (cancelEnabled) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            dialog.setContentView(layout);

            return dialog;
        }
    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface onPositiveBtnClick {
        void onClick();
    }

}
