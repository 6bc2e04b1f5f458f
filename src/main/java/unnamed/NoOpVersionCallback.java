/*
 * Receives string replies and discards them, doing nothing for any data, code or message.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class NoOpVersionCallback implements StringTripleListener {
    final MainTabActivity activity;

    public NoOpVersionCallback(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onInfo(String data, String code, String message) {}
}
