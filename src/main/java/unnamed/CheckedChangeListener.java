/*
 * Callback that receives a CircleCheckedTextView together with its new checked state.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.CircleCheckedTextView;

public abstract interface CheckedChangeListener
{
  public abstract void onCheckedChanged(CircleCheckedTextView checkText, boolean checked);
}
