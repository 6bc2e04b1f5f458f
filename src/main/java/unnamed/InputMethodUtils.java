package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils
{
  /**
   * Uses the token of the window editText is attached to, so the view must be attached for the
   * hide to apply.
   */
  public static void hideSoftInput(Context context, EditText editText)
  {
    InputMethodManager inputManager = (InputMethodManager)context.getSystemService("input_method");
    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }
}
