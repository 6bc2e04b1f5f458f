/*
 * Handles the prize-draw reply for the selected row on the gold coin park screen. On tag "0" it
 * reads title, content and url, marks the row done and shows a CustomDialog that cannot be
 * cancelled. That dialog has a close button and a confirm button; the confirm button opens the url
 * when there is one. The screen stays busy until one of those buttons sets it idle again. Any
 * other tag shows a no-network toast, zeroes and closes the row, and restores idle at once.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

import org.json.JSONObject;

public class PrizeDrawCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;

    public PrizeDrawCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        if ("0".equals(tag)) {
            try {
                JSONObject result = new JSONObject(info);
                // Each of the three keys is required; a missing key throws, so no dialog is shown
                // and the catch restores idle.
                String title = result.getString("title");
                if (title == null) {
                    title = "";
                }

                String content = result.getString("content");
                if (content == null) {
                    content = "";
                }

                // The literal text "null" is treated like a missing url, which turns the confirm
                // button into a plain OK.
                String url = result.getString("url");
                if (url == null || url.equals("null")) {
                    url = "";
                }

                // The row is marked done before the dialog appears, so it cannot be drawn again
                // even if showing the dialog fails.
                GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).done = true;
                GoldCoinParkActivity.refreshRow(activity, GoldCoinParkActivity.getSelectedIndex(activity));

                final CustomDialog resultDialog = new CustomDialog(activity, R.style.Dialog);
                final String dialogTitle = title;
                final String dialogUrl = url;

                // The dialog is shown first, then configured; setMode(0) is applied to the shown
                // dialog.
                resultDialog.show();
                resultDialog.setCancelable(false);

                resultDialog.setMessage(content);
                resultDialog.setMode(0);

                resultDialog.setCloseListener(new PrizeDialogCloseListener(this, resultDialog));
                // The confirm label depends on the url: OK for a blank url, a view label
                // otherwise.
                resultDialog.setConfirmButton(
                        dialogUrl.trim().equals("") ? StringResources.getString(R.string.custom_dialog_ok_reminder) : StringResources.getString(R.string.custom_dialog_look_check),
                        new PrizeDialogLinkListener(this, dialogUrl, dialogTitle, resultDialog)
                );
            } catch (Exception e) {
                e.printStackTrace();
                // This catch is the only success-path route that restores idle; without it, a bad
                // reply would leave the screen ignoring shakes.
                GoldCoinParkActivity.setIdle(activity, true);
            }
        } else {
            // A failed draw is treated like an opened empty row: balance "0" and done.
            Toast.makeText(activity, StringResources.getString(R.string.gold_coin_label_no_network), Toast.LENGTH_SHORT).show();
            GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).balance = "0";
            GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).done = true;
            GoldCoinParkActivity.refreshRow(activity, GoldCoinParkActivity.getSelectedIndex(activity));
            GoldCoinParkActivity.setIdle(activity, true);
        }
    }
}
