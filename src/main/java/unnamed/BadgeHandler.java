/*
 * Handles two kinds of message for ProfileFragment by msg.what: a count shown as a badge over
 * flowLayout, and a pipe-separated string whose second field is printed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.widget.BadgeView;

class BadgeHandler extends Handler {
    final ProfileFragment host;

    BadgeHandler(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        String mHrc = msg.getData().getString("resultCode");
        switch(msg.what) {
            case 4: // unread mail count
                // Only a resultCode of "0" draws the badge; other codes leave the view unchanged.
                if("0".equals(mHrc)){
                    String unreadMailNum = msg.getData().getString("count");
                    String totalMailNum = msg.getData().getString("totalMailNum");
                    BadgeView bv = new BadgeView(host.getActivity(), host.flowLayout);
                    bv.setText(unreadMailNum);
                    bv.setBackgroundResource(R.drawable.badge_bg);
                    bv.setTextSize(12);
                    bv.setBadgePosition(6);
                    bv.show();
                }
                break;
            case 5:
                String resultStr = msg.getData().getString("StrRet");
                // The pipe is escaped because split takes a regex; for "a|b|c" the printed result
                // is "b".
                String[] strlist = resultStr.split("\\|");
                String result = strlist[1];
                System.out.println(result);
                break;
        }
    }
}
