/*
 * Holds the views of one account row; they are looked up once when AccountListAdapter inflates the
 * row and read back from the row's tag after that.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountViewHolder {
    final AccountListAdapter adapter;
    public TextView secondaryText;
    public TextView primaryText;
    public TextView numberText;
    public RelativeLayout backgroundLayout;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

}
