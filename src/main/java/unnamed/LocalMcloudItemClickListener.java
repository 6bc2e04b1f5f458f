/*
 * Item click handler for the local app list. A click on a row tagged with a LocalAppViewHolder
 * toggles that row's checkbox and relabels the upload button with the number of selected items.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class LocalMcloudItemClickListener implements AdapterView.OnItemClickListener{
    final SpaceLocalMcloudAPPActivity activity;
    
    
    public LocalMcloudItemClickListener(SpaceLocalMcloudAPPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose tag is not a LocalAppViewHolder are ignored, and the button label stays as it
        // was.
        if(view.getTag() instanceof LocalAppViewHolder){
            LocalAppViewHolder holder=(LocalAppViewHolder)view.getTag();
            holder.checkBox.toggle();
            // The count is read after the toggle. For example, 3 selected items give the upload
            // string followed by "(3)", and 0 gives the bare upload string.
            if(SpaceLocalMcloudAPPActivity.getLocalAdapter(activity).getSelectedItems().size()!=0){                    
                SpaceLocalMcloudAPPActivity.getUploadButton(activity).setText(StringResources.getString(R.string.upload)+"("+SpaceLocalMcloudAPPActivity.getLocalAdapter(activity).getSelectedItems().size()+")");
            }
            else{
                SpaceLocalMcloudAPPActivity.getUploadButton(activity).setText(StringResources.getString(R.string.upload));
            }
        }
    }

}
