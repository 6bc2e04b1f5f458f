/*
 * Shows chat messages in one of three layouts: system notice, own message or other's message.
 * setDataList must be called before the list asks for its count, because chatList starts as null.
 * A message with a non-empty video value is shown as a voice bubble with a seconds label. Its
 * width is scaled by duration between bounds taken from the screen width in the constructor. Each
 * getView inflates a new row; its ViewHolder is filled but only used within that call.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.MessageEntity;
import com.zalritix.istouch.client.screenmoving.window.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatroomTextListAdapter extends BaseAdapter {
	private List<MessageEntity> chatList ;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	
    /**
     * Set to 70% and 15% of the screen width: on a 1080 px screen, 756 and 162.
     */
    private int mMaxItemWidth;
    private int mMinItemWidth;
    
    public ChatroomTextListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		imageLoader=ImageLoader.getInstance();
		MessageEntity entity = chatList.get(position);
		ViewHolder holder = new ViewHolder();
		View view;
		// The system flag is tested first, so a system message also marked as own still uses the
		// system layout.
		if(entity.isSystem()){
			view = mInflater.inflate(R.layout.zalritix_fragment_movie_details_chat_item_system, null);
		}else{
			if(entity.isMyself()) {
				view = mInflater.inflate(R.layout.zalritix_fragment_movie_details_chat_item_myself, null);
			}else{
				view = mInflater.inflate(R.layout.zalritix_fragment_movie_details_chat_item_other, null);
			}
		}
		
		view.setTag(holder);
		if(entity.isSystem()){
			holder.mTvSystem = (TextView)view.findViewById(R.id.tv_system);
			holder.mTvSystem.setText(entity.getSystemMsg());
		}else{
			
			if(entity.isMyself()) {
				holder.mIcon = (RoundImageView)view.findViewById(R.id.fragment_movie_details_chat_item_myself_headicon);
		        holder.mName = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_myself_nick);
		        holder.mMessage = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_myself_word);
		        holder.mVoice = (ImageView)view.findViewById(R.id.fragment_movie_details_chat_item_myself_voice);
		        holder.mSeconds = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_myself_seconds);
		        holder.mMsgLayout = (FrameLayout)view.findViewById(R.id.fragment_movie_details_chat_item_myself_msg);
			}else{
				holder.mIcon = (RoundImageView)view.findViewById(R.id.fragment_movie_details_chat_item_other_headicon);
		        holder.mName = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_other_nick);
		        holder.mMessage = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_other_word);
		        holder.mVoice = (ImageView)view.findViewById(R.id.fragment_movie_details_chat_item_other_voice);
		        holder.mSeconds = (TextView)view.findViewById(R.id.fragment_movie_details_chat_item_other_seconds);
		        holder.mMsgLayout = (FrameLayout)view.findViewById(R.id.fragment_movie_details_chat_item_other_msg);
			}
			holder.mName.setText(entity.getName());
			
			if(TextUtils.isEmpty(entity.getVideo())){
				holder.mMessage.setVisibility(View.VISIBLE);
				holder.mVoice.setVisibility(View.GONE);
				holder.mSeconds.setVisibility(View.GONE);
				holder.mMessage.setText(entity.getMessage());
			}else{
		        ViewGroup.LayoutParams lp = holder.mMsgLayout.getLayoutParams();
				// Width = min + max/60 * seconds: on a 1080 px screen, 30 s gives 162 + 12.6 * 30
				// = 540 and 60 s gives 918. getSeconds must parse as an integer, or
				// Integer.valueOf throws.
				lp.width = (int) (mMinItemWidth + mMaxItemWidth /60f*Integer.valueOf(entity.getSeconds()));
				holder.mMessage.setVisibility(View.GONE);
				holder.mVoice.setVisibility(View.VISIBLE);
				holder.mSeconds.setVisibility(View.VISIBLE);
				// A double-quote mark follows the count, so 12 seconds shows as 12".
				holder.mSeconds.setText(entity.getSeconds() + "\"");
			}
		}
		
		return view;
	}

	class ViewHolder {
		private TextView mTvSystem;
		private RoundImageView mIcon;
		private TextView mName;
		private TextView mMessage;
		private ImageView mVoice;
		private TextView mSeconds;
		private FrameLayout mMsgLayout;
	}

	/**
	 * The caller's list itself is kept and a null list becomes empty. No change notification is
	 * sent, so the caller refreshes the view.
	 */
	public void setDataList(List<MessageEntity> list) {
		if(list != null){
			chatList = list;
		}else{
			chatList = new ArrayList<MessageEntity>();
		}
	}
	
	
	
	
}
