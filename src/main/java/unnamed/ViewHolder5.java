/*
 * Caches a dropdown row's label so a recycled row skips findViewById.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder5 {
    final AutoCompleteAdapter owner;
    public TextView label;

    ViewHolder5(AutoCompleteAdapter owner) {
        this.owner = owner;
    }
}
