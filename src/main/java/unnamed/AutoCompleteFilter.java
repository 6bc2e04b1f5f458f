/*
 * Matches the adapter's full list against the typed text on the filter's worker thread. On publish
 * it copies the matches into the adapter's visible list and refreshes the dropdown.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AutoCompleteFilter extends Filter {
    final AutoCompleteAdapter adapter;
    private List<String> filteredItems = new ArrayList();

    AutoCompleteFilter(AutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<String> temp = (ArrayList<String>) results.values;
        // An empty result leaves the previous rows on screen instead of clearing them.
        if (results != null && results.count > 0) {
            adapter.items.clear();
            for (String item : temp) {
                adapter.items.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<String> filteredItems = new ArrayList<String>();
        if (constraint != null) {
            filteredItems = new ArrayList<String>();
            for (String item : adapter.allItems) {
                // The match is a case-sensitive substring test: "ab" matches "cab" but not "AB".
                if (item.contains(constraint.toString())) {
                    filteredItems.add(item);
                }
            }
        }
        else {
            filteredItems = new ArrayList<String>();
            filteredItems.addAll(adapter.allItems);
        }

        FilterResults fr = new FilterResults();
        fr.values = filteredItems;
        fr.count = filteredItems.size();
        return fr;
    }
}
