/*
 * Lists activities: onCreate binds a HuoDongListAdapter over the activities list, wires the back
 * and item-click listeners, then sends the activity list request with a
 * HuoDongListResponseListener that receives this activity. showOptionsDialog and shareApp are
 * private, so the static triggerOptionsDialog and triggerShare methods let code holding an
 * instance open the options dialog or start sharing.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.HuoDongActivityListInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HuoDongListAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.ShareLauncher;
import unnamed.HuoDongItemClickListener;
import unnamed.HuoDongBackClickListener;
import unnamed.HuoDongListResponseListener;
import unnamed.OptionShareListener;
import unnamed.OptionFeedbackListener;
import unnamed.OptionHelpListener;
import unnamed.OptionAboutListener;
import unnamed.OptionCloseListener;
import unnamed.UrlSigner;
import unnamed.OptionsDialog;
import unnamed.ActivityListRequest;
import unnamed.ActivityListRequestBuilder;

public class HuoDongListActivity extends Activity{
	
	private TextView titleView;
	private Button backButton;
	private ListView activityList;
	/**
	 * Shared with the adapter in onCreate and exposed by getActivities.
	 */
	private List<HuoDongActivityListInfo> activities=new ArrayList<HuoDongActivityListInfo>();
	private HuoDongListAdapter adapter;
	
	public static List getActivities(HuoDongListActivity h){
		return h.activities;
	}

	// Requests the activity list; on failure a "no activities" toast is shown.
	private void loadActivities(){
		try{
		ActivityListRequestBuilder builder=ActivityListRequest.newBuilder();
		AppInfoProvider provider=new AppInfoProvider(this);
		builder.setPhone(provider.getPhoneNumber());
		builder.setUserToken(provider.getUserToken());
		ActivityListRequest ss=builder.build();
		
		byte[] bb=ss.toByteArray();
		String origUrl=new String(bb);
		// Encoded like the other screens' requests, with the "5.1.1" argument to
		// UrlSigner.buildUrl.
		String encodedUrl=UrlSigner.buildUrl(this, "5.1.1", UrlSigner.encode(this, origUrl));
		LocationClient client=new LocationClient(this, encodedUrl);
		
		client.init();
		client.start();
		client.setListener(new HuoDongListResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
			Toast t=Toast.makeText(getApplicationContext(), "暂无活动", Toast.LENGTH_SHORT);
			t.show();
		}
	}
	/**
	 * Created together with the instance, before onCreate runs, so it is ready when the back
	 * button is wired.
	 */
	private View.OnClickListener backClickListener=new HuoDongBackClickListener(this);
	
	private void showOptionsDialog(){
		final OptionsDialog dlg=new OptionsDialog(this, R.style.Theme_Light_Dialog);
		// The dialog is shown before setupViews and the listener setters run. Because it is not
		// cancelable, the back key does not dismiss it, so the close listener, which receives the
		// dialog itself, is the way out.
		dlg.show();
		dlg.setCancelable(false);
		dlg.setupViews();
		dlg.setShareListener(new OptionShareListener(this));
		dlg.setFeedbackListener(new OptionFeedbackListener(this));
		dlg.setHelpListener(new OptionHelpListener(this));
		dlg.setAboutListener(new OptionAboutListener(this));
		dlg.setCloseListener(new OptionCloseListener(this,dlg));
	}
	
	public static void triggerOptionsDialog(HuoDongListActivity home){
		home.showOptionsDialog();
	}
	
	public static void triggerShare(HuoDongListActivity home){
		home.shareApp();
	}
	
	public static HuoDongListAdapter getAdapter(HuoDongListActivity a){
		return a.adapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_list);
		
		titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText("活动列表");
		backButton=(Button)findViewById(R.id.left_title_button);
		backButton.setOnClickListener(this.backClickListener);
		backButton.setVisibility(View.VISIBLE);
		
		activityList=(ListView)findViewById(R.id.content_list);
		adapter=new HuoDongListAdapter(this, activities);
		activityList.setAdapter(adapter);
		activityList.setOnItemClickListener(new HuoDongItemClickListener(this));
		
		loadActivities();
	}
	
	private void shareApp(){
		// ShareSDK is initialised before the share launcher is built and shown.
		ShareSDK.initSDK(this);
        ShareLauncher oks = new ShareLauncher();
        oks.setTitle(getString(R.string.share_title));
        // The user's phone number fills both arguments of buildShareUrl. The resulting link serves
        // as title link, target link and site link, and it is appended to both the text and the
        // comment.
        String url=UrlSigner.buildShareUrl((new AppInfoProvider(this)).getPhoneNumber(),(new AppInfoProvider(this)).getPhoneNumber());
        oks.setTitleUrl(url);
        oks.setText(getResources().getString(R.string.share_content)+url);
        oks.setImageUrl("http://203.0.113.10/share_adv.jpg");
        oks.setUrl(url);
        oks.setComment(getResources().getString(R.string.share_content)+url);
        oks.setSiteName(getString(R.string.share_site));
        oks.setSiteUrl(url);
        oks.show(this);
	}
}
