package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;

public class PasswordOpenLayoutShowListener implements View.OnClickListener {
    final TopSpeedPasswordActivity activity;

    public PasswordOpenLayoutShowListener(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Reverse of the agreement-show listener: hides the open layout, shows the agreement, and
     * leaves the checkbox unchanged.
     */
    @Override
    public void onClick(View view) {
        activity.findViewById(ResourceUtil.getResourceId(activity.activity, "id", "open_gtf_layout_cyber_gtf")).setVisibility(View.GONE);
        activity.findViewById(ResourceUtil.getResourceId(activity.activity, "id", "gtf_agreement_layout_cyber_gtf")).setVisibility(View.VISIBLE);
    }
}
