/*
 * Forwards a list click to the owner's cityHandler as a message with what set to 1 and the clicked
 * position stored under "position". The handler then acts on it on its own thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class PositionMessageListener implements AdapterView.OnItemClickListener {
    final PreferentialHomeFragment owner;

    PositionMessageListener(PreferentialHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        message.what = 1;
        bundle.putInt("position", position);
        message.setData(bundle);
        this.owner.cityHandler.sendMessage(message);
    }
}
