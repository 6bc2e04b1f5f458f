package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The campaign list: picture, name, content and views of each campaign, with the time left until
 * a campaign that has not started opens (counted from the server's time and ticking every second).
 * When one opens, the screen is asked to reload the list. Tapping a row opens its page.
 */
public class NewActivityListAdapter extends BaseAdapter {

	public interface NotifyNeedRefresh {
		void refresh();
	}

	private final Activity activity;
	private final List<HuoDongActivityListInfo> items;
	private NotifyNeedRefresh needRefresh;
	private boolean scrolling;
	/** The server time when the list came, and the local time then. */
	private long serviceTime;
	private long receivedAt;
	private ScheduledExecutorService ticker;

	public NewActivityListAdapter(Activity activity, List<HuoDongActivityListInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	public void setNeedRefresh(NotifyNeedRefresh needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setScrollState(boolean scrolling) {
		this.scrolling = scrolling;
	}

	public void setServiceDate(String serviceDate) {
		Date d = parse(serviceDate);
		serviceTime = d == null ? System.currentTimeMillis() : d.getTime();
		receivedAt = System.currentTimeMillis();
		if (ticker == null) {
			ticker = Executors.newSingleThreadScheduledExecutor();
			ticker.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tick();
						}
					});
				}
			}, 1, 1, TimeUnit.SECONDS);
		}
	}

	public void removeScheduledExecutorService() {
		if (ticker != null) {
			ticker.shutdownNow();
			ticker = null;
		}
	}

	private void tick() {
		long now = serviceTime + System.currentTimeMillis() - receivedAt;
		for (HuoDongActivityListInfo item : items) {
			Date start = parse(item.startTime);
			if ("2".equals(item.state) && start != null && start.getTime() <= now) {
				if (needRefresh != null) {
					needRefresh.refresh();
				}
				return;
			}
		}
		if (!scrolling) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_new_activity_list, null);
		}
		final HuoDongActivityListInfo item = items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
		if (item.imgUrl != null && !"".equals(item.imgUrl)) {
			Picasso.with(activity).load(item.imgUrl).placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default).into(image);
		} else {
			Picasso.with(activity).cancelRequest(image);
			image.setImageResource(R.drawable.icon_photo_default);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
		((TextView) convertView.findViewById(R.id.tv_pv)).setText(item.pv == null ? "" : item.pv);
		((TextView) convertView.findViewById(R.id.tv_state)).setText(stateText(item));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, WebViewActivity.class)
						.putExtra("title", item.name).putExtra("url", item.url));
			}
		});
		return convertView;
	}

	private String stateText(HuoDongActivityListInfo item) {
		if ("1".equals(item.state)) {
			return activity.getString(R.string.text_activity_ended);
		}
		Date start = parse(item.startTime);
		if ("2".equals(item.state) && start != null && serviceTime > 0) {
			long left = (start.getTime() - (serviceTime + System.currentTimeMillis() - receivedAt)) / 1000;
			left = Math.max(left, 0);
			return activity.getString(R.string.text_activity_starts_in, left / 3600, left / 60 % 60, left % 60);
		}
		return activity.getString(R.string.text_activity_on);
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		String[] formats = { "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
		for (String f : formats) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
				format.setLenient(false);
				return format.parse(time);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}
}
