/*
 * Fetches the current card's order list on a background thread. It opens the signed URL, reads the
 * whole body and rebuilds BusCardRechargeFragment.orders from the JSON "orders" array, making one
 * UserInfo2 per entry. Toasts go out through the fragment's showToast, which moves them to the UI
 * thread.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class OrderFetchThread extends Thread {
	final BusCardRechargeFragment fragment;

	final String url;

	OrderFetchThread(BusCardRechargeFragment fragment, String orderUrl) {
		this.fragment = fragment;
		this.url = orderUrl;
	}

	@Override
	public void run() {
		try {
			BusCardRechargeFragment.connection = (HttpURLConnection) new URL(
					url).openConnection();

			// 15-second limits for both connecting and reading; a timeout surfaces as an
			// IOException and is printed.
			BusCardRechargeFragment.connection.setConnectTimeout(15000);
			BusCardRechargeFragment.connection.setReadTimeout(15000);

			InputStream inputStream = new BufferedInputStream(
					BusCardRechargeFragment.connection.getInputStream());

			String s = BusCardRechargeFragment.readStream(inputStream);

			// Cleared before parsing, so a malformed reply leaves the list empty, or holding only
			// the entries parsed before the error.
			BusCardRechargeFragment.orders.clear();

			try {
				JSONObject jsonObject = new JSONObject(s);
				JSONArray jsonArray = jsonObject.getJSONArray("orders");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject objectOne = jsonArray.getJSONObject(i);
					// Each element is reparsed from its string form; a missing field throws
					// JSONException and ends the loop.
					JSONTokener jsonParser = new JSONTokener(objectOne
							.toString());
					JSONObject object = (JSONObject) jsonParser.nextValue();

					String mobile = object.getString("recharged");

					String createdate = object.getString("createdate");
					String order_id = object.getString("orderid");
					String cost = object.getString("cost");
					String cardid = object.getString("cardid");

					UserInfo2 info = new UserInfo2();
					info.setCardId(cardid);
					info.setCost(cost);
					info.setCreateDate(createdate);
					info.setOrderId(order_id);
					info.setRecharged(mobile);
					BusCardRechargeFragment.orders.add(info);

					// Checked inside the loop, so a toast is posted once per order, e.g. three
					// orders give three toasts.
					if (BusCardRechargeFragment.orders.size() > 0) {
						fragment.showToast(StringResources
								.getString(R.string.hcjt_recharge_orders_exist));
					}
				}
			} catch (JSONException e) {
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			BusCardRechargeFragment.connection.disconnect();
		}
	};
};
