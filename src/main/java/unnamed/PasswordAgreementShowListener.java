package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;

public class PasswordAgreementShowListener implements View.OnClickListener {
    final TopSpeedPasswordActivity activity;

    public PasswordAgreementShowListener(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the agreement layout, shows the open layout and ticks the checkbox, which can fire its
     * change listener.
     */
    @Override
    public void onClick(View view) {
        activity.findViewById(ResourceUtil.getResourceId(activity.activity, "id", "gtf_agreement_layout_cyber_gtf")).setVisibility(View.GONE);
        activity.findViewById(ResourceUtil.getResourceId(activity.activity, "id", "open_gtf_layout_cyber_gtf")).setVisibility(View.VISIBLE);
        TopSpeedPasswordActivity.getAgreementCheckBox(activity).setChecked(true);
    }
}
