/*
 * Builds a dialog that shows a name, a time and a description from the dialog_star_privilege
 * layout. The Builder collects the three strings through chained setters. create then inflates the
 * layout, fills the text views, wires the cancel button to dismiss, and routes the adjust button
 * to the builder's own onClick. Setters must be called before create, because the text is copied
 * into the views only there.
 */
package com.jx.cmcc.ict.ibelieve.widget.starPrivilege;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class StarPrivilegeDialog extends Dialog {
    public StarPrivilegeDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener {
        private Activity activity;
        private StarPrivilegeDialog dialog;

        private TextView nameView, timeView, discriptionView;
        private TextView cancelButton, adjustButton;
        private View dialogView;
        private String name, time, discrption;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public StarPrivilegeDialog.Builder name(String name) {
            this.name = name;
            return this;
        }
        public StarPrivilegeDialog.Builder time(String time) {
            this.time = time;
            return this;
        }
        public StarPrivilegeDialog.Builder discrption(String discrption) {
            this.discrption = discrption;
            return this;
        }

        /**
         * Each call builds a new dialog and view and replaces the builder's references to them.
         */
        public StarPrivilegeDialog create() {
            dialog = new StarPrivilegeDialog(activity);
            dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_star_privilege, null);
            // Touches outside the dialog do not dismiss it, but the back key still can, because
            // the dialog stays cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);

            nameView = (TextView) dialogView.findViewById(R.id.name);
            timeView = (TextView) dialogView.findViewById(R.id.time);
            discriptionView = (TextView) dialogView.findViewById(R.id.discription);
            // Fields never set are null here, which TextView shows as empty text.
            nameView.setText(this.name);
            timeView.setText(this.time);
            discriptionView.setText(this.discrption);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            adjustButton = (TextView) dialogView.findViewById(R.id.btn_adjust);
            adjustButton.setOnClickListener(this);

            // The listener reads the builder's dialog field at click time, so after a second
            // create call it dismisses the newest dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * Only clicks from the adjust button (btn_adjust) reach handlePay. Every other id is ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_adjust:
                    handlePay();
                    break;
                default:
                    break;
            }
        }

        private void handlePay() {
        }
    }
}
