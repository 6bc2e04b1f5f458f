/*
 * Binds the app center activity's shared item list to list rows. Type-0 items carry a
 * DownloadTask2 and get an inflated, recycled row whose buttons and texts follow the task's status
 * code, while other types show the view the item supplies itself. Every row button sends clicks to
 * the activity, and the tags set on each bind let the activity tell which row or package was
 * tapped. Counts and items are read live from the activity's list, so changes to that list show
 * only after notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

public class AppListAdapter extends BaseAdapter {

    final AppCenterActivity activity;

    public AppListAdapter(AppCenterActivity pActivity)
    {
    	activity = pActivity;
    }
    
    @Override
    public int getCount()
    {
        // The size is read from the activity's list on each call, so it must match what getItem
        // and getView see until the next notifyDataSetChanged.
        return AppCenterActivity.getItems(activity).size();
    }
 
    @Override
    public Object getItem(int position)
    {
        return AppCenterActivity.getItems(activity).get(position);
    }
 
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id is not tied to one app once the list is
        // rebuilt.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The cast runs before the type check, so any item whose data object is neither a
        // DownloadTask2 nor null throws here, section items included.
        SectionListItem item = (SectionListItem) AppCenterActivity.getItems(activity).get(position);
        DownloadTask2 task = (DownloadTask2) item.getDataObject();
        if(item.getType() == 0)
        {
        	AppViewHolder holder = null;
	        // A recycled view is reused only when it is a LinearLayout; any other recycled view is
	        // dropped and a fresh row is inflated.
	        if (convertView != null && (convertView instanceof LinearLayout))
            {
	        	// The holder was stored as the tag when this row was first inflated below.
	        	holder = (AppViewHolder)convertView.getTag();
            }
	        else
	        {
	            convertView = View.inflate(activity, R.layout.app_list_item, null);
	            holder = new AppViewHolder(this);
	            holder.nameText = (TextView)convertView.findViewById(R.id.app_name);
	    		holder.iconView = (ImageView)convertView.findViewById(R.id.appicon);
	    		holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
	    		holder.actionButton = (Button)convertView.findViewById(R.id.action);
	    		holder.primaryButton = (Button)convertView.findViewById(R.id.download);
	    		holder.secondaryButton = (Button)convertView.findViewById(R.id.install);
	    		holder.tertiaryButton = (Button)convertView.findViewById(R.id.update);
	    		holder.statusText = (TextView)convertView.findViewById(R.id.to_launch);
	    		
	            // Listeners are attached once per inflated row; the tags reset on every bind tell
	            // the activity which row a click came from.
	            holder.primaryButton.setOnClickListener(activity);
	            holder.secondaryButton.setOnClickListener(activity);
	            holder.tertiaryButton.setOnClickListener(activity);
	            holder.actionButton.setOnClickListener(activity);
	    		holder.state = 0;
	            convertView.setTag(holder);
	        }
	        
	        // Three buttons carry the row position as an Integer while the update button carries
	        // the package name as a String, so click code reading these tags must expect both
	        // types.
	        holder.primaryButton.setTag(Integer.valueOf(position));
            holder.secondaryButton.setTag(Integer.valueOf(position));
            holder.tertiaryButton.setTag(task.packageName);
            holder.actionButton.setTag(Integer.valueOf(position));
    		holder.descriptionView.setText(task.introduce);
    		holder.nameText.setText(task.name);
    		// A null or empty URL falls back to the app_icon background; with a URL the loader
    		// shows app_icon while loading and on error.
    		if(task.iconUrl != null && !"".equals(task.iconUrl))
    		{
    			ImageLoader3.with(activity).load(task.iconUrl).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).into(holder.iconView);
    		}
    		else
    		{
    			// Clearing the drawable matters on recycled rows, which may still hold an icon
    			// loaded for another task.
    			holder.iconView.setImageDrawable(null);
    			holder.iconView.setBackgroundResource(R.drawable.app_icon);
    		}
    		
    		// Show the buttons and status text that fit the task's status
    		if(task.status == 0)
    		{
    			// Status 0 shows only the download button and the description.
    			holder.primaryButton.setVisibility(View.VISIBLE);
    			holder.primaryButton.setText(StringResources.getString(R.string.download));
    			holder.primaryButton.setTextColor(activity.getResources().getColor(R.color.colorGray));
    			holder.primaryButton.setBackgroundResource(R.drawable.btn_download);
    			holder.actionButton.setVisibility(View.GONE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.VISIBLE);
    			holder.statusText.setVisibility(View.GONE);
    		}
    		else if(task.status == 6)
    		{
    			// Status 6 hides the description and shows the action button with the downloading
    			// text.
    			holder.primaryButton.setVisibility(View.GONE);
    			holder.actionButton.setVisibility(View.VISIBLE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.statusText.setVisibility(View.VISIBLE);
    			holder.descriptionView.setVisibility(View.GONE);
    			holder.statusText.setVisibility(View.VISIBLE);
    			holder.statusText.setText(StringResources.getString(R.string.status_downloading));
    		}
    	    else if(task.status == 1)
    	    {
    			// Status 1 matches 6 on screen but uses the status_downloading_to_install text.
    			holder.primaryButton.setVisibility(View.GONE);
    			holder.actionButton.setVisibility(View.VISIBLE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.GONE);
    			holder.statusText.setVisibility(View.VISIBLE);
    			holder.statusText.setText(StringResources.getString(R.string.status_downloading_to_install));
    	    }
    		else if(task.status == 2)
    		{
    			// Status 2 shows only the install button and the description; the list callback
    			// sets it when an uninstalled task has an APK file.
    			holder.primaryButton.setVisibility(View.GONE);
    			holder.actionButton.setVisibility(View.GONE);
    			holder.secondaryButton.setVisibility(View.VISIBLE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.VISIBLE);
    			holder.statusText.setVisibility(View.GONE);
    		}
    		else if(task.status == 3)
    		{
    			// Status 3 brings back the download button and replaces the description with the
    			// download-failure text.
    			holder.primaryButton.setVisibility(View.VISIBLE);
    			holder.primaryButton.setText(StringResources.getString(R.string.download));
    			holder.primaryButton.setTextColor(activity.getResources().getColor(R.color.colorGray));
    			holder.primaryButton.setBackgroundResource(R.drawable.btn_download);
    			holder.actionButton.setVisibility(View.GONE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.GONE);
    			holder.statusText.setVisibility(View.VISIBLE);
    			holder.statusText.setText(StringResources.getString(R.string.status_download_fail));
    		}
    		else if(task.status == 4)
    		{
    			// Status 4 shows only the update button, whose tag is the package name; the list
    			// callback sets it when compareVersionsFor returns false for the installed and
    			// listed versions.
    			holder.primaryButton.setVisibility(View.GONE);
    			holder.actionButton.setVisibility(View.GONE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.VISIBLE);
    			holder.descriptionView.setVisibility(View.VISIBLE);
    			holder.statusText.setVisibility(View.GONE);
    		}
    		else if(task.status == 5)
    		{
    			// Status 5 gives the primary button the installed text, color and background; 0 and 3 set them back.
    			holder.primaryButton.setVisibility(View.VISIBLE);
    			holder.primaryButton.setText(StringResources.getString(R.string.status_installed));
    			holder.primaryButton.setTextColor(activity.getResources().getColor(R.color.app_gray_text));
    			holder.primaryButton.setBackgroundResource(R.drawable.ib_btn_active);
    			holder.actionButton.setVisibility(View.GONE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.VISIBLE);
    			holder.statusText.setVisibility(View.GONE);
    		}
    		else if(task.status == 7)
    		{
    			// Status 7 shows the action button with the installing text. A status outside 0 to
    			// 7 changes no visibility, so a recycled row keeps whatever its previous task
    			// showed.
    			holder.primaryButton.setVisibility(View.GONE);
    			holder.actionButton.setVisibility(View.VISIBLE);
    			holder.secondaryButton.setVisibility(View.GONE);
    			holder.tertiaryButton.setVisibility(View.GONE);
    			holder.descriptionView.setVisibility(View.GONE);
    			holder.statusText.setVisibility(View.VISIBLE);
    			holder.statusText.setText(StringResources.getString(R.string.status_installing));
    		}
        }
        else
        {
        	// Non-zero types return the item's own section view and ignore convertView, so section
        	// rows are not recycled.
        	convertView = item.getSectionView();
        }
        return convertView;
    }
}
