/*
 * Shows one level of a message center: a header of sub-directory rows for the directory id passed
 * in the "dirParentId" extra, then a swipeable list of the info messages stored under that same
 * id. onCreate only wires views and listeners. The data arrives in onResume, which calls
 * loadHeader to reload both lists from the two database managers, rebuild the header and refresh
 * the adapter, so returning from a child screen shows updated read dots. Tapping a directory row
 * marks it read and opens another instance of this activity one level deeper. Tapping a message
 * marks it read and opens a web page or a native screen, while the swipe actions mark a message
 * read or flag it deleted in the database.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.McDirItem;
import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItem;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.SelectableRoundedImageView;
import com.jx.cmcc.ict.ibelieve.widget.timesincetextview.TimeSinceTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageInfoActivity extends BaseActivity implements View.OnClickListener{

    private SwipeMenuListView listView;
    private InfoListAdapter adapter;
    private LinearLayout headerLayout;
    private McDirItemDBManager dirItemDbManager;
    private McInfoItemDBManager infoItemDbManager;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Backs InfoListAdapter, which reads this field directly; loadHeader replaces the list rather
     * than filling it, so the adapter must be notified after each reload.
     */
    private List<McInfoItem> infoItems = new ArrayList<McInfoItem>();
    /**
     * Sub-directories whose parent is this screen's "dirParentId"; each one becomes a row in the
     * list header.
     */
    private List<McDirItem> dirItems = new ArrayList<McDirItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting Intent must carry a Bundle with "title" (read just below) and "dirParentId"
        // (read in loadHeader); with no extras at all, getExtras() returns null and these lookups
        // throw.
        setContentView(R.layout.activity_message_center);
        ((TextView)findViewById(R.id.titleName)).setText(getIntent().getExtras().getString("title"));
        dirItemDbManager = McDirItemDBManagerImpl.getInstance(this);
        infoItemDbManager = McInfoItemDBManagerImpl.getInstance(this);
        preferenceUtil = new SharePreferenceUtil(this);
        // Only views and listeners are set up here; the lists stay empty until onResume runs
        // loadHeader.
        initViews();
    }

    private void initViews(){
        findViewById(R.id.btn_back).setOnClickListener(this);
        listView = (SwipeMenuListView)findViewById(R.id.listView);
        adapter = new InfoListAdapter();
        listView.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Item order fixes the index passed to onMenuItemClick: the "mark read" item added
            // first is index 0 and the "delete" item is index 1. Both widths are 90 dp converted
            // by dpToPx, for example 180 px at density 2.0.
            @Override
            public void create(SwipeMenu menu) {
                // create "mark as read" item
                SwipeMenuItem readItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                readItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // set item width
                readItem.setWidth(dpToPx(90));
                // set item title
                readItem.setTitle("标记为已读");
                // set item title fontsize
                readItem.setTitleSize(16);
                // set item title font color
                readItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(readItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dpToPx(90));
                // set item title and icon
                deleteItem.setTitle("删除");
                deleteItem.setIcon(R.drawable.ic_delete_item);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        // listen for menu item click events
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order of addMenuItem calls in the creator above.
                switch (index) {
                    case 0: //已读
                        infoItems.get(position).setIsRead(true);
                        infoItemDbManager.updateMcInfoItem(infoItems.get(position));
                        break;
                    case 1: //删除
                        // Deletion is a soft delete: the flag is stored through updateMcInfoItem,
                        // and the item is then dropped from the in-memory list so its row
                        // disappears without a reload. The update must come before remove, since
                        // both fetch the item by the same position.
                        infoItems.get(position).setIsDelete(true);
                        infoItemDbManager.updateMcInfoItem(infoItems.get(position));
                        infoItems.remove(position);
                        break;
                }
                adapter.notifyDataSetChanged();
                return false;
            }
        });

        // set swipe direction
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts header views, so subtracting getHeaderViewsCount maps it to an
                // infoItems index; with the directory header present, tapping the first message
                // gives position 1 and index 0.
                McInfoItem mcInfoItem = infoItems.get(position - listView.getHeaderViewsCount());
                // "h5" opens the url in WebViewActivity; "native" treats the url as a class name.
                // Any other urlType opens nothing but the message is still marked read below.
                if(mcInfoItem.getUrlType().equals("h5")){
                    Bundle bunble = new Bundle();
                    bunble.putString("title", mcInfoItem.getInfoTitle());
                    bunble.putString("url", mcInfoItem.getUrl());
                    startActivity(new Intent().setClass(MessageInfoActivity.this, WebViewActivity.class).putExtras(bunble));
                }else if(mcInfoItem.getUrlType().equals("native")){
                    // split takes a regex, so the pipe is escaped to split on a literal "|"; for
                    // example "pkg.FooActivity|extra" yields "pkg.FooActivity", and a url with no
                    // pipe is used whole.
                    String activityPackage = mcInfoItem.getUrl().split("\\|")[0];
                    // Only class names containing one of these substrings are launched, each with
                    // FLAG_ACTIVITY_SINGLE_TOP; any other native target starts nothing.
                    if(activityPackage.contains("GoldCoinParkFragmentActivity")){
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("ServiceWaterElectronicGasActivity")){
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("ServiceIllegalMainActivity")){
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("FlowTaoCanActivity")){
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("DonateGoldCoinRecordActivity")){
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("StealGoldCoinRecordActivity")){
                        // This screen gets its title from a string resource instead of from the
                        // message.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", StringUtils.getString(R.string.title_gold_coin_record));
                        startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).
                                putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }else if(activityPackage.contains("LifePaymentRecordActivity")){
                        // The target needs a "type" value from the message's JSON carryData. A
                        // parse error or a missing key is swallowed, so nothing starts, but the
                        // message is still marked read.
                        try {
                            Bundle bundle = new Bundle();
                            JSONObject data = new JSONObject(mcInfoItem.getCarryData());
                            bundle.putString("type", data.getString("type"));
                            startActivity(new Intent().setClassName(MessageInfoActivity.this, activityPackage).
                                    putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }catch (Exception e){

                        }

                    }
                }
                // Runs for every tap, whichever branch was taken or skipped, so the red dot clears
                // on the next redraw.
                mcInfoItem.setIsRead(true);
                infoItemDbManager.updateMcInfoItem(mcInfoItem);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the whole screen from the database: reloads both lists for "dirParentId", replaces
     * the header with one row per sub-directory and refreshes the message list. Any exception is
     * only logged.
     */
    private void loadHeader(){
        try{
            // The same id serves both queries: directories whose parent is this id, and messages
            // whose directory is this id.
            dirItems =  dirItemDbManager.listMcDirItemsByParentDirId(getIntent().getExtras().getString("dirParentId"));
            infoItems = infoItemDbManager.listMcInfoItemsByDirId(getIntent().getExtras().getString("dirParentId"));
            // The previous header is detached before a new one is inflated; without this each
            // onResume would stack another header above the list.
            if(headerLayout != null){
                headerLayout.removeAllViews();
                listView.removeHeaderView(headerLayout);
            }
            headerLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_msg_center_header, null);
            for(int i = 0; i < dirItems.size(); i++){
                final McDirItem mcDirItem = dirItems.get(i);
                LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_msg_header_dir, null);
                SelectableRoundedImageView iv_avr = (SelectableRoundedImageView)layout.findViewById(R.id.iv_avr);
                final View red_view = layout.findViewById(R.id.red_view);
                TextView name = (TextView)layout.findViewById(R.id.name);
                TimeSinceTextView time = (TimeSinceTextView)layout.findViewById(R.id.time);
                TextView desc = (TextView)layout.findViewById(R.id.desc);
                // Picasso is called only for a non-null, non-empty logo URL; otherwise the image
                // keeps what the layout provides.
                if(mcDirItem.getLogoUrl() != null && !mcDirItem.getLogoUrl().equals("")){
                    Picasso.with(this)
                            .load(mcDirItem.getLogoUrl())
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .into(iv_avr);
                }
                // The dot is shown only when the stored directory is unread and it holds at least
                // one message, so a directory with only sub-directories never shows a dot. The
                // read flag is re-read from the database by id rather than taken from mcDirItem.
                if(!dirItemDbManager.listMcDirItemsById(mcDirItem.getDirId()).getIsRead() && infoItemDbManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() != 0){
                    red_view.setVisibility(View.VISIBLE);
                }else{
                    red_view.setVisibility(View.INVISIBLE);
                }
                name.setText(mcDirItem.getDirName());
                // Preview text falls back in order: the first message's description and time, then
                // the first sub-directory's name with the time hidden, then the "无新消息"
                // placeholder. Each call to listMcInfoItemsByDirId queries again.
                if(infoItems != null && infoItemDbManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() > 0){
                    desc.setText(infoItemDbManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0).getInfoDesc());
                    time.setText(DateUtil.formatDateToMessageCenter(infoItemDbManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0).getCreateTime()));
                }else if(dirItemDbManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() > 0){
                    desc.setText(dirItemDbManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).get(0).getDirName());
                    time.setVisibility(View.INVISIBLE);
                }else{
                    desc.setText("无新消息");
                    time.setVisibility(View.INVISIBLE);
                }
                // Marks the directory read, stores it and hides the dot at once. An empty
                // directory, with neither messages nor sub-directories, only shows a toast;
                // otherwise this activity is opened again with the directory's id as the new
                // "dirParentId".
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mcDirItem.setIsRead(true);
                        dirItemDbManager.updateMcDirItem(mcDirItem);
                        red_view.setVisibility(View.INVISIBLE);
                        if(infoItemDbManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() == 0 && dirItemDbManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() == 0){
                            Toast.makeText(MessageInfoActivity.this,"暂无消息", Toast.LENGTH_SHORT).show();
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("title", mcDirItem.getDirName());
                            bundle.putString("dirParentId", mcDirItem.getDirId());
                            startActivity(new Intent().setClass(MessageInfoActivity.this, MessageInfoActivity.class).putExtras(bundle));
                        }
                    }
                });
                headerLayout.addView(layout);
            }
            // The header is always inflated, but it is attached only when there is at least one
            // sub-directory.
            if(dirItems != null && dirItems.size() != 0){
                listView.addHeaderView(headerLayout);
            }
            // Needed because infoItems now points to a new list that the adapter has not yet
            // drawn.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            // If a query or inflation fails partway, the header may be partly built and the list
            // may not be refreshed.
            e.printStackTrace();
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; for example 90 dp at
     * density 3.0 gives 270 px, and the int cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHeader();
    }

    /**
     * Serves rows straight from the activity's infoItems field, so it always shows whichever list
     * loadHeader last assigned, minus items removed by the delete action.
     */
    class InfoListAdapter extends BaseAdapter{

        @Override
        public Object getItem(int i) {
            return getInfoItem(i);
        }

        @Override
        public int getCount() {
            return infoItems.size();
        }

        public McInfoItem getInfoItem(int position){
            return infoItems.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // menu type count
            return 1;
        }

        /**
         * With one view type, position % 1 is 0 for every row.
         */
        @Override
        public int getItemViewType(int position) {
            // current menu type
            return position % 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, so getTag below works
            // for both new and recycled views.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_msg_info, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            McInfoItem item = getInfoItem(position);
            // Both branches set visibility because recycled views keep the previous row's state.
            if(!item.getIsRead()){
                holder.redView.setVisibility(View.VISIBLE);
            }else{
                holder.redView.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setText(item.getInfoTitle());
            // This raw value is replaced at once by the formatted time on the next line.
            holder.timeView.setText(item.getCreateTime());
            holder.timeView.setText(DateUtil.formatDateToMessageCenter(item.getCreateTime()));
            holder.descView.setText(item.getInfoContent());
            if(item.getLogoUrl() != null && !item.getLogoUrl().equals("")){
                Picasso.with(MessageInfoActivity.this)
                        .load(item.getLogoUrl())
                        .placeholder(R.drawable.ic_default_head)
                        .error(R.drawable.ic_default_head)
                        .into(holder.avatarView);
            }
            return convertView;
        }

        class ViewHolder {
            View redView;
            TextView nameView;
            TimeSinceTextView timeView;
            SelectableRoundedImageView avatarView;
            TextView descView;

            /**
             * Looks up each child view once and attaches itself to the row, so later getView calls
             * skip findViewById.
             */
            public ViewHolder(View view) {
                redView = view.findViewById(R.id.red_view);
                nameView = (TextView) view.findViewById(R.id.name);
                timeView = (TimeSinceTextView)view.findViewById(R.id.time);
                avatarView = (SelectableRoundedImageView)view.findViewById(R.id.iv_avr);
                descView = (TextView)view.findViewById(R.id.desc);
                view.setTag(this);
            }
        }
    }
}
