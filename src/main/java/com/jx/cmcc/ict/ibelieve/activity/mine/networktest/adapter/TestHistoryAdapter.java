/*
 * Shows the saved network test history, one row per TestHistory record. Each row shows the place,
 * the test time, a line about the traffic coupon's state, and a speed verdict with a matching face
 * image. The constructor builds the three verdict texts once as styled spans, and all rows share
 * them. getView picks a verdict by comparing httpdown with 10 and with 5. Rows are reused through
 * HistoryViewHolder.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.TestHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TestHistoryAdapter extends BaseAdapter {

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private Context context;
	/**
	 * This field is package-private and may be null; getCount treats null as an empty list.
	 */
	ArrayList<TestHistory> results;
	private SpannableString badText;
	private SpannableString goodText;
	private SpannableString fastText;
	

	public TestHistoryAdapter(Context context, ArrayList<TestHistory> results) {
		this.context = context;
		this.results = results;
		int fontColor=this.context.getResources().getColor(R.color.big_font_color);
		// For each verdict, the third to fifth characters (indices 2 through 4, since the end
		// index 5 is exclusive) are drawn 1.5 times larger in big_font_color.
		fastText=new SpannableString("速度杠杠滴！");
		fastText.setSpan(new RelativeSizeSpan(1.5f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		fastText.setSpan(new ForegroundColorSpan(fontColor), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodText=new SpannableString("网络不错哟!");
		goodText.setSpan(new RelativeSizeSpan(1.5f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		goodText.setSpan(new ForegroundColorSpan(fontColor), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		badText=new SpannableString("速度不给力！");
		badText.setSpan(new RelativeSizeSpan(1.5f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		badText.setSpan(new ForegroundColorSpan(fontColor), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns Integer 0 rather than a record.
		return results == null ? Integer.valueOf(0) : results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_network_test_history,
					null);
			holder = new HistoryViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.test_date);
			holder.coinView = (TextView) convertView
					.findViewById(R.id.flow_coin_state);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.test_address);
			holder.speedView = (TextView) convertView
					.findViewById(R.id.test_speed);
			holder.faceView=(ImageView) convertView.findViewById(R.id.face_4g);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// The list is non-null here, because a null list gives getCount a result of zero.
		TestHistory testHistory = results.get(position);
		holder.addressView.setText(testHistory.position);
		holder.dateView.setText(testHistory.testtime);
		// goldticket is compared as a string, so a null value falls to the last branch. "1" gives
		// green text; "8" and every other value give red text, each with its own message.
		if("1".equals(testHistory.goldticket)){
			holder.coinView.setText("流量券已送达");
			holder.coinView.setTextColor(Color.GREEN);
		}else if("8".equals(testHistory.goldticket)){
			holder.coinView.setText("当月赠送流量券已达3次");
			holder.coinView.setTextColor(Color.RED);
		}else{
			holder.coinView.setText("流量券赠送中");
			holder.coinView.setTextColor(Color.RED);
		}
		// httpdown is parsed as a float, and both limits are inclusive. For example, "10" gives
		// the fast verdict, and "7.5" fails the first test and passes the second, giving the good
		// verdict. A null or non-numeric value throws. Every branch sets both the text and the
		// image, so a recycled row never keeps the old verdict.
		if(Float.parseFloat(testHistory.httpdown)>=10f){
			holder.speedView.setText(fastText);
			holder.faceView.setImageDrawable(context.getResources().getDrawable(R.drawable.network_test_result_excellent));
		}else if(Float.parseFloat(testHistory.httpdown)>=5f){
			holder.speedView.setText(goodText);
			holder.faceView.setImageDrawable(context.getResources().getDrawable(R.drawable.network_test_result_good));
		}else{
			holder.speedView.setText(badText);
			holder.faceView.setImageDrawable(context.getResources().getDrawable(R.drawable.network_test_result_bad));
		}

		return convertView;
	}

	class HistoryViewHolder {
		TextView dateView;
		TextView coinView;
		TextView addressView;
		TextView speedView;
		ImageView faceView;
	}
}
