/*
 * Reuses the whole record screen and swaps only the request. requestPage builds a
 * GetExchangedFlowRecord for the given month and page and sends it under message code "2.16.1".
 * sendRequest attaches FreeFlowResponseHandler, so the reply is read for the same resultCode and
 * itemList fields with cellphone, count and createTime.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord;

public class ExchangedFlowRecordFragment extends FreeFlowRecordFragment {
	public ExchangedFlowRecordFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		return super.onCreateView(layoutinflater, viewgroup, bundle);
	}

	@Override
	protected void requestPage(String s, int i, int j) {
		try {
			com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord.Builder builder = new com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord.Builder();
			builder.cellphone(session.getTelephone());
			builder.accessToken(session.getAccessToken());
			builder.page((new StringBuilder()).append(i).append("").toString());
			builder.month(s);
			GetExchangedFlowRecord getexchangedflowrecord = builder.build();
			s = AppUtils.buildStampFromResource(getActivity(),
					new String(getexchangedflowrecord.toByteArray()));
			sendRequest("2.16.1", s);
		} catch (Exception e) {
			// Failures are only logged. No response handler runs, so records and loaded stay
			// unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean flag) {
		super.setUserVisibleHint(flag);
	}
}
