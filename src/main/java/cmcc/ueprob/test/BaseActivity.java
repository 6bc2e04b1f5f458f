package cmcc.ueprob.test;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the probe demo's screens; each screen reports its own page times to the probe agent.
 */
public class BaseActivity extends FragmentActivity {
}
