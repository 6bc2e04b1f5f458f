package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.ShowCodeImageActivity;

/**
 * Closes the code image screen by finishing its activity.
 */
public class FinishOnClickListener implements View.OnClickListener {
    final ShowCodeImageActivity activity;

    public FinishOnClickListener(ShowCodeImageActivity showCodeImageActivity) {
        this.activity = showCodeImageActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
