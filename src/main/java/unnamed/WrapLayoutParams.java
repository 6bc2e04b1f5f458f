/*
 * Holds margins for a child of an auto-wrapping linear layout and keeps a reference to that
 * layout.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.AutoWrapLinearLayout;

public class WrapLayoutParams
{
    final AutoWrapLinearLayout layout;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public WrapLayoutParams(AutoWrapLinearLayout layout) {
        this.layout = layout;
    }
}
