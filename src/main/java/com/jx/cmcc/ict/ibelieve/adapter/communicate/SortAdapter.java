/*
 * Feeds a ListView with country rows, each showing a name and a "+"-prefixed dialling code under
 * an optional letter header. getView reuses rows through a tagged holder. It shows a row's header
 * only when getPositionForSection, given that row's section, returns that row. Section numbers are
 * character codes of the sort letter's first char, not indexes into getSections, which returns
 * null. updateListView swaps in a new list and asks the list to redraw.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.communicate.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> list = null;
    private Context context;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.context = mContext;
        this.list = list;
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged so the visible rows are
     * rebuilt.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SortModel mContent = list.get(position);
        SortViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SortViewHolder();
            // Inflated without a parent; the holder is stored in the tag so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_roaming_country, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.code);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SortViewHolder) convertView.getTag();
        }

        // show the letter header only on the first item of its section
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.getSortLetters());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(this.list.get(position).getName());
        // The dialling code is shown with a leading plus, e.g. a code of 86 is displayed as "+86".
        viewHolder.codeView.setText("+" + this.list.get(position).getCountryCode().code);

        return convertView;
    }

    static final class SortViewHolder {
        TextView catalogView;
        TextView nameView;
        TextView codeView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort char's code as the section, e.g. "A" gives 65; an empty sort
        // string throws StringIndexOutOfBoundsException.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first row whose upper-cased initial equals the section
        // wins; each getView call pays this O(n) cost, and -1 means no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * First non-blank character upper-cased, or "#" when it is not A–Z, e.g. " zh" gives "Z" and
     * "1abc" gives "#"; a blank string throws at substring.
     */
    private String getSortLetter(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
