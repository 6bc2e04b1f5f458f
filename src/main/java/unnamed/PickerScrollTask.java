/*
 * Deferred action that scrolls the date picker so the item at position sits offset from the top,
 * then asks for a new layout.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.DatePicker;

public class PickerScrollTask
  implements Runnable
{
  final int offset;
  final DatePicker picker;
  final int position;

  public PickerScrollTask(DatePicker picker, int position, int offset)
  {
    this.picker = picker;
    this.position = position;
    this.offset = offset;
  }

  public void run()
  {
    this.picker.setSelectionFromTop(this.position, this.offset);
    this.picker.requestLayout();
  }
}
