/*
 * Item click handler for the cloud app list. A click on a row tagged with a McloudAppViewHolder
 * toggles its checkbox and relabels both the delete and download buttons with the selected count.
 * Whatever the tag, it then copies the cloud adapter's selected apps into the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class SpaceLocalSelectionListener implements AdapterView.OnItemClickListener{
    final SpaceLocalMcloudAPPActivity activity;
    
    
    public SpaceLocalSelectionListener(SpaceLocalMcloudAPPActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        if(view.getTag() instanceof McloudAppViewHolder){
            McloudAppViewHolder holder=(McloudAppViewHolder)view.getTag();
            holder.checkBox.toggle();
            // The count is read after the toggle. For example, 2 selected items give the delete
            // and download strings each followed by "(2)", and 0 restores both bare labels.
            if(SpaceLocalMcloudAPPActivity.getCloudAdapter(activity).getSelectedItems().size()!=0){
                SpaceLocalMcloudAPPActivity.getDeleteButton(activity).setText(StringResources.getString(R.string.delete)+"("+SpaceLocalMcloudAPPActivity.getCloudAdapter(activity).getSelectedItems().size()+")");
                SpaceLocalMcloudAPPActivity.getDownloadButton(activity).setText(StringResources.getString(R.string.download)+"("+SpaceLocalMcloudAPPActivity.getCloudAdapter(activity).getSelectedItems().size()+")");
            }
            else{
                SpaceLocalMcloudAPPActivity.getDeleteButton(activity).setText(StringResources.getString(R.string.delete));
                SpaceLocalMcloudAPPActivity.getDownloadButton(activity).setText(StringResources.getString(R.string.download));
            }
        }
        // This also runs for rows with other tags, so the activity's selection is refreshed on
        // every click.
        SpaceLocalMcloudAPPActivity.setSelectedCloudApps(activity, SpaceLocalMcloudAPPActivity.getCloudAdapter(activity).getSelectedApps());
    }
}
