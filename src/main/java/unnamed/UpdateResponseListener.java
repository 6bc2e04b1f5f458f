package unnamed;

import android.widget.Toast;

import org.json.JSONObject;

class UpdateResponseListener implements ResponseCallback {
    final UpdateManager updater;
    UpdateResponseListener(UpdateManager updater) {
        this.updater = updater;
    }
    @Override
    public void onInfo(String info, String status, String msg) {
        if (status.equals("0")) {
            try {
                JSONObject packInfo = new JSONObject(info);
                this.updater.url = packInfo.getString("url");
                this.updater.version = packInfo.getString("version");
                this.updater.packageSize = packInfo.getString("packageSize");
                String tmp = packInfo.getString("update");
                // The update text is pipe-separated; each part is appended to updateMessage on its
                // own line, e.g. "a|b" adds "\na\nb".
                this.updater.updateLines = tmp.split("\\|");
                for (int i = 0; i < this.updater.updateLines.length; ++i) {
                    this.updater.updateMessage += ("\n" + this.updater.updateLines[i]);
                }
                this.updater.isLimitUpdate = packInfo.getString("isLimitUpdate");
                this.updater.isShowMessage = packInfo.getString("isShowMessage");
                // isShowMessage is compared as a version code: the dialog appears only when it
                // exceeds the installed app's code; otherwise only a manual check shows a toast.
                if (Integer.parseInt(this.updater.isShowMessage) > ActivityHelper.getVersionCode(this.updater.activity)) {
                    this.updater.showUpdateDialog(this.updater.updateMessage);
                } else if (this.updater.isManualCheck) {
                    Toast.makeText(this.updater.activity,
                                   StringResolver.getString(2131625253),
                                   Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
