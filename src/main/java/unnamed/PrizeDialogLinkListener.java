/*
 * Confirm handler for the prize result dialog. It sets the screen idle, opens WebViewActivity with
 * the stored title and url when the url is not blank, dismisses the dialog, and reloads the flow
 * account in both cases.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

class PrizeDialogLinkListener implements View.OnClickListener {
    final PrizeDrawCallback owner;
    final String url;
    final String title;
    final CustomDialog dialog;

    PrizeDialogLinkListener(PrizeDrawCallback owner, String url, String title, CustomDialog dialog) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GoldCoinParkActivity.setIdle(owner.activity, true);
        try {
            // A whitespace-only url counts as blank, the same test PrizeDrawCallback uses to label
            // this button. That callback maps null and "null" to the empty string before building
            // this listener.
            if (!url.trim().equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);

                Intent intent = new Intent();
                intent.setClass(owner.activity, WebViewActivity.class);
                intent.putExtras(bundle);

                owner.activity.startActivity(intent);
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }

            GoldCoinParkActivity.loadDataFlowAccountFor(owner.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
