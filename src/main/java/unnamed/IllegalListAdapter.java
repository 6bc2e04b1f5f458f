/*
 * List adapter that renders each record of an ArrayList<Illegal> as a row showing time, address,
 * content, handle result and score. It keeps a reference to the caller's list instead of a copy.
 * The owner therefore adds rows to that list and then calls notifyDataSetChanged to refresh the
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import java.util.ArrayList;

public class IllegalListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Illegal> illegals;

    public IllegalListAdapter(Context context, ArrayList<Illegal> illegals) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.illegals = illegals;
    }

    @Override
    public int getCount() {
        return illegals.size();
    }

    @Override
    public Object getItem(int position) {
        return illegals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IllegalViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only when a new row is inflated.
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903295, null);
            holder = new IllegalViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.illegal_primary_time);
            holder.addressView = (TextView) convertView.findViewById(R.id.illegal_action_address);
            holder.contentView = (TextView) convertView.findViewById(R.id.illegal_content);
            holder.handleView = (TextView) convertView.findViewById(R.id.illegal_action_handle_result);
            holder.scoreView = (TextView) convertView.findViewById(R.id.illegal_punish_score);
            convertView.setTag(holder);
        } else {
            holder = (IllegalViewHolder) convertView.getTag();
        }

        Illegal illegalEntity = illegals.get(position);
        holder.timeView.setText(illegalEntity.illegalTime);
        holder.addressView.setText(illegalEntity.illegalAddress);
        // The score and handle texts each get a string resource appended; a null field would print
        // as the text "null".
        holder.scoreView.setText(illegalEntity.illegalScore + ResourceUtils.getString(2131624852));
        holder.contentView.setText(illegalEntity.illegalContent);
        holder.handleView.setText(illegalEntity.illegalHandle + ResourceUtils.getString(2131624376));
        return convertView;
    }
}
