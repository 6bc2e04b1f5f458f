/*
 * Parses the reply's itemList into FlowJuanModel objects and shows in emailText how many have
 * status "0" or "3".
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FlowJuanCallback implements ResponseCallback {
    final ProfileFragment host;

    FlowJuanCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String info, String flag, String s1) {
        try {
            // Only flag "0" is parsed; any other flag leaves the count as it was.
            if ("0".equals(flag)) {
                JSONObject jsonObject = new JSONObject(info);
                // Local list kept only to be counted.
                List<FlowJuanModel> todayJuanList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("itemList");
                // Each item must carry all nine keys; one missing key throws, skips the rest and
                // leaves emailText unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    FlowJuanModel juanModel = new FlowJuanModel();
                    juanModel.sn = obj.getString("sn");
                    juanModel.name = obj.getString("name");
                    juanModel.count = obj.getString("count");
                    juanModel.source = obj.getString("source");
                    juanModel.startTime = obj.getString("startTime");
                    juanModel.endTime = obj.getString("endTime");
                    juanModel.status = obj.getString("status");
                    juanModel.donateTag = obj.getString("donateTag");
                    juanModel.usageRule = obj.getString("usageRule");
                    // Example: statuses "0", "1" and "3" give a shown count of 2; other statuses
                    // are parsed but not counted.
                    switch (juanModel.status) {
                        case "0":
                            todayJuanList.add(juanModel);
                            break;
                        case "3":
                            todayJuanList.add(juanModel);
                            break;
                    }
                }
                host.emailText.setText(todayJuanList.size() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
