/*
 * Shows a list of activities that are fetched from the server each time the view is created.
 * onCreateView binds ActivityListAdapter to the activities list, installs
 * ActivityItemClickListener and then calls loadActivities. loadActivities builds a
 * GetActivityListInfo request from the stored phone number and access token, stamps it, wraps it
 * under message code "5.1.1" and sends it. ActivityListResponseHandler handles the reply by
 * filling activities and refreshing the adapter. Any exception while building or sending the
 * request shows a toast instead.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends Fragment {
    /**
     * Created in the constructor and handed to the adapter by reference, so the response handler
     * appends to this list and then only needs to call notifyDataSetChanged.
     */
    List<HuoDongActivityListInfo> activities;
    ActivityListAdapter adapter;
    private ListView listView;
    public ActivityListFragment() {
        activities = new ArrayList<HuoDongActivityListInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        View view = layoutinflater.inflate(0x7f0300b4, viewgroup, false);
        listView = (ListView) view.findViewById(0x7f0c0067);
        adapter = new ActivityListAdapter(getActivity(), activities);
        // The adapter is assigned before loadActivities runs, so the response handler's
        // notifyDataSetChanged call has an adapter to reach.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        loadActivities();
        return view;
    }

    private void loadActivities() {
        try {
            com.cmcc.ict.woxin.protocol.content.GetActivityListInfo.Builder builder = new com.cmcc.ict.woxin.protocol.content.GetActivityListInfo.Builder();
            builder.cellphone((new PreferenceStore(getActivity())).getTelephone());
            builder.accessToken((new PreferenceStore(getActivity())).getAccessToken());
            GetActivityListInfo getactivitylistinfo = builder.build();
            // The serialized request bytes are turned into a String with the platform default
            // charset before they are stamped.
            String s = AppUtils.buildStampFromResource(getActivity(),
                    new String(getactivitylistinfo.toByteArray()));
            s = AppUtils.buildMessagePayload(getActivity(), "5.1.1", s);
            ProtocolRequest protocolrequest = new ProtocolRequest(getActivity(), s, "5.1.1",
                    (new PreferenceStore(getActivity())).getTelephone(),
                    (new PreferenceStore(getActivity())).getCity());
            protocolrequest.init();
            protocolrequest.prepare();
            protocolrequest.send(new ActivityListResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), StringResources.getString(0x7f0e0331), 0).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
    }
}
