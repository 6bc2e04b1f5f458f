package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler2 extends Handler {
    final UpdateManager updater;
    UpdateHandler2(UpdateManager updater) {
        this.updater = updater;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            String is_update = msg.getData().getString("is_update");
            if (is_update.equals("1")) {
                // Type "1" always shows the dialog; type "0" shows it only when showFlag is 1; any
                // other type shows nothing.
                if (this.updater.updateType.equals("1")) {
                    this.updater.showUpdateDialog(msg.getData().getString("update_content"));
                } else if (this.updater.updateType.equals("0") && this.updater.showFlag == 1) {
                    this.updater.showUpdateDialog(msg.getData().getString("update_content"));
                }
                // Returning here keeps an available update from also reaching the toast branches.
                return;
            } else if (
                this.updater.isManualCheck && is_update.equals("0"))
                Toast.makeText(this.updater.activity,
                               StringResolver.getString(2131625253),
                               Toast.LENGTH_LONG).show();
            else if (
                this.updater.isManualCheck && is_update.equals("-1"))
                Toast.makeText(this.updater.activity,
                               StringResolver.getString(2131625254),
                               Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
    }
}
