/*
 * Shows the stored flow-exceed messages for the session's phone in a list, with a label that
 * appears when the list is empty. onCreateView creates the repository and preference store before
 * loading, then binds the adapter and the click listeners. A long click opens a confirm dialog
 * whose listeners either delete the item or just close. A plain click gives the message sort order
 * "1", saves it, and reloads the list from the repository. The listeners change the items list in
 * place and then notify the adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.activity_flow_alert_list, container, false);
        // Both must exist before loadItems, which reads the phone from the session and queries the
        // store with it.
        store = new FlowExceedMsgManager(getActivity());
        session = new PreferenceStore(getActivity());
        loadItems();
        listView = (ListView) v.findViewById(R.id.search_listview);
        adapter = new RecommendFlowPackageAdapter(getActivity(),
                items);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        // updateEmptyView dereferences emptyView, so it can only run after this lookup.
        emptyView = (TextView) v.findViewById(R.id.empty_list_text_view);
        updateEmptyView();
        return v;
    }

    /**
     * Any lookup failure is swallowed, and a null result becomes a new empty list, so items is
     * non-null after this call.
     */
    private void loadItems() {

        try {
            items = store.findMessagesByPhone(session.getTelephone());
        } catch (Exception e) {
        }
        if (items == null) {
            items = new ArrayList<FlowExceedMsg>();
        }
    }

    /**
     * Shows the label when the list has zero entries and hides it otherwise; the delete listener
     * calls it again after each removal.
     */
    final void updateEmptyView() {
        if (items != null) {
            emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    PreferenceStore session;
    FlowExceedMsgRepository store;
    private TextView emptyView;
    private ListView listView;
    RecommendFlowPackageAdapter adapter;
    /**
     * Replaced by the result of loadItems in onCreateView.
     */
    List<FlowExceedMsg> items = new ArrayList<FlowExceedMsg>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos, long arg3) {
        AlertDialog.Builder b = null;
        // The two-argument builder with a theme is used only on API 11 and later.
        if (Build.VERSION.SDK_INT >= 11) {
            b = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        } else {
            b = new AlertDialog.Builder(getActivity());
        }
        b.setTitle(StringResources.getString(R.string.MSN_16));
        b.setPositiveButton(StringResources.getString(R.string.system_dialog_ok), new DeleteConfirmListener(this, pos));
        b.setMessage(StringResources.getString(R.string.update_info12));
        b.setNegativeButton(StringResources.getString(R.string.home_page_dialog_cancel), new CancelListener2(this));
        b.show();
        // Returning true consumes the long click, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        try {
            if (items != null) {
                FlowExceedMsg msg = items.get(pos);
                msg.setSortOrder("1");
                store.addMessage(msg);
                // Refilling the existing list instead of reassigning items keeps the same list
                // object; if the reload throws after the clear, the list is left empty.
                items.clear();
                items.addAll(store.findMessagesByPhone(session.getTelephone()));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

    }

}
