/*
 * Click handler that asks ProfileFragment to sync the real name again via syncRealName.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ProfileFragment host;

    RefreshClickListener(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.syncRealName();
    }
}
