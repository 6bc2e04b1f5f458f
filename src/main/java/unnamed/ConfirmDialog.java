/*
 * Shows a confirmation dialog with no title, whose layout and button are looked up by resource
 * name and whose width is a fraction of the screen width. Tapping the button cancels the dialog
 * and then calls the ConfirmListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.pelvotix.gtf.util.Pair;

public final class ConfirmDialog extends Dialog {
    private Button button;
    /**
     * Fraction of the screen width given to the dialog; on a screen 1080 pixels wide the dialog is
     * 918 pixels wide.
     */
    private float widthRatio = (float) 0.85;
    public ConfirmListener listener;
    private View.OnClickListener clickListener = new SafeVerifyClickListener(this);
    private Context context;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResourceId(context, "layout", "safe_verfy_dialog_cyber_gtf"));
        button = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "safe_dialog_btn_cyber_gtf"));
        getWindow().setLayout((int) (Pair.getScreenWidth(getContext()) * widthRatio), LayoutParams.WRAP_CONTENT);
        button.setOnClickListener(clickListener);
    }
}
