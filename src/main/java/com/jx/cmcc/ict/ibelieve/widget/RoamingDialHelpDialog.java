/*
 * Bottom-anchored dialog listing help phone numbers; tapping one opens the dialer with that number
 * and closes the dialog. The Builder turns the supplied RoamingHelpPhone list into "name：phone"
 * strings. create then inflates the layout, puts an ArrayAdapter over those strings and attaches
 * the click handlers. A list position maps straight back into phones because both lists share the
 * same order, so phones must be supplied before create for the list to show anything.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingHelpPhone;

import java.util.ArrayList;

/**
 * 漫游求助电话列表，点击后拨打电话
 */
public class RoamingDialHelpDialog extends Dialog {

    public RoamingDialHelpDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dialog构建者
     */
    public static class Builder {
        private RoamingDialHelpDialog dialog;
        private View contentView;
        private TextView cancelButton;
        private ListView listView;
        private Activity activity;
        /**
         * Display strings kept in the same order as phones, cleared and rebuilt on every phones
         * call.
         */
        private ArrayList<String> phoneItems = new ArrayList<String>();
        private ArrayAdapter adapter;
        private ArrayList<RoamingHelpPhone> phones;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder phones(ArrayList<RoamingHelpPhone> phones) {
            this.phones = phones;
            buildPhoneItems();
            return this;
        }

        private void buildPhoneItems(){
            phoneItems.clear();

            for(RoamingHelpPhone roamingHelpPhone:phones){
                String phonecall  = roamingHelpPhone.phoneName+ "："+ roamingHelpPhone.phone;
            	phoneItems.add(phonecall);
            }
        }
        /**
         * 创建Dialog
         * @return
         */
        public RoamingDialHelpDialog create() {
            // Each create makes a new dialog and overwrites this field, so the handlers dismiss
            // the dialog from the latest call.
            dialog = new RoamingDialHelpDialog(activity, R.style.WoxinPayDialog);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popupwindow_roaming_dial_help, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.pay_popupwindow_animation);
            // Gravity is set both on the window and in its attributes, along with full width, so
            // the sheet spans the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);

            cancelButton = (TextView)contentView.findViewById(R.id.cancel);
            listView = (ListView)contentView.findViewById(R.id.list);
            adapter = new ArrayAdapter(activity, R.layout.item_roaming_phone, phoneItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ACTION_DIAL only fills the dialer with the number, and the user still places
                    // the call. position indexes phones directly, which relies on the shared
                    // order.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(position).phone));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(dialIntent);
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }

}
