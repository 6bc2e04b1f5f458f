/*
 * Handles taps on the feedback screen's photo grid. The cell whose position equals the photo
 * list's size opens the picture-picker popup. Any other cell opens LocalPhotoGalleryActivity with
 * every path from SelectedPictures.selectedPaths and the tapped position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.FeedbackInputActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.LocalPhotoGalleryActivity;

public class FeedbackPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackInputActivity activity;

    public FeedbackPhotoItemClickListener( FeedbackInputActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i;
        // The last grid cell (after all photos) opens the picture picker popup
        if (position == FeedbackInputActivity.getPhotoList(this.activity).size()) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(FeedbackInputActivity.getInputView(this.activity).getWindowToken(), 0);
            // Once the keyboard tied to the input field's window is hidden, the popup content is
            // animated in with pop_in. The window is then shown at Gravity.BOTTOM (80) of the
            // anchor view's window, with no offset.
            FeedbackInputActivity.getPopupContent(this.activity).startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.pop_in));
            FeedbackInputActivity.getPopupWindow(this.activity).showAtLocation(FeedbackInputActivity.getAnchorView(this.activity), 80, 0, 0);
            return;
        }
        // The paths are copied into an array because the Bundle takes a String[]. For example,
        // tapping the second cell sends position 1 alongside all paths.
        String[] urlLists = new String[SelectedPictures.selectedPaths.size()];
        for (i = 0; i < SelectedPictures.selectedPaths.size(); i++) {
            urlLists[i] = SelectedPictures.selectedPaths.get(i);
        }
        Bundle b = new Bundle();
        b.putStringArray("urlPhotoLists", urlLists);
        b.putInt("position", position);
        Intent intent = new Intent();
        intent.setClass(this.activity, LocalPhotoGalleryActivity.class);
        intent.putExtras(b);
        this.activity.startActivity(intent);
    }
}
