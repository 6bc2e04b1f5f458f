/*
 * List adapter for the petrol-card history screen; count, items and rows read the activity's
 * petrol account list afresh on each call. Each row is inflated from list_item_account once, and
 * its child views are cached in a ViewHolder2 stored as the view's tag. On every bind the row gets
 * a background chosen by position, getExtra3 as name, getExtra8 or a default string as title, and
 * a labelled getExtra1 as number.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHistoryPetrolCardActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class HistoryAccountAdapter extends
        BaseAdapter
{
    final ServiceHistoryPetrolCardActivity activity;
    
    public HistoryAccountAdapter(ServiceHistoryPetrolCardActivity activity2)
    {
        activity = activity2;
    }
    
    public int getCount()
    {
        return ServiceHistoryPetrolCardActivity.getPetrolAccounts(activity).size();
    }
    
    public Object getItem(int position)
    {
        return ServiceHistoryPetrolCardActivity.getPetrolAccounts(activity).get(position);
    }
    
    public long getItemId(int i)
    {
        // Every row reports id 0, so item ids carry no account identity.
        return 0L;
    }
    
    public View getView(int position, View convertView, ViewGroup viewgroup)
    {
        View view;
        ViewHolder2 holder;
        // Only a recycled LinearLayout is reused, with its tag cast to ViewHolder2. A null or
        // different convertView leads to a fresh inflation and a new holder stored as its tag.
        if(convertView != null && (convertView instanceof LinearLayout)) {
            view = convertView;
            holder = (ViewHolder2)view.getTag();
        } else {
            view = View.inflate(activity, R.layout.list_item_account, null);
            holder = new ViewHolder2(this);
            
            holder.titleView = (TextView)view.findViewById(R.id.item_title);
            holder.nameView = (TextView)view.findViewById(R.id.public_transport_name);
            holder.numberView = (TextView)view.findViewById(R.id.item_account_number);
            holder.backgroundLayout = (RelativeLayout)view.findViewById(R.id.public_transport_background);
            holder.iconView = (ImageView)view.findViewById(R.id.imgv_account_icon);
            view.setTag(holder);
        }
    
        final LifeAccount lccount = (LifeAccount)ServiceHistoryPetrolCardActivity.getPetrolAccounts(activity).get(position);
        // The background depends on the row position passed to getIconResId, not on the account,
        // so reordering the list changes which account gets which background.
        int i = ActivityHelper.getIconResId(position);
        // The icon is hidden on every row, whether the view is new or recycled.
        holder.iconView.setVisibility(View.INVISIBLE);
        holder.backgroundLayout.setBackgroundResource(i);
        holder.nameView.setText(lccount.getExtra3());
        // A title that is null, empty or only whitespace falls back to the default string
        // resource.
        if(lccount.getExtra8() != null && !lccount.getExtra8().trim().equals(""))
            holder.titleView.setText(lccount.getExtra8());
        else
            holder.titleView.setText(StringResolver.getString(2131624370));
        // The number line is a label string, a colon, then getExtra1, for example "label:12345".
        holder.numberView.setText((new StringBuilder(String.valueOf(StringResolver.getString(2131624421)))).append(":").append(lccount.getExtra1()).toString());
    
    
        return view;
    }

}
