package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class TabPageChangeListener implements OnPageChangeListener {
	final SpaceLocalMcloudAPPActivity activity;
	
	public TabPageChangeListener(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPageScrollStateChanged(int status) 
    {
    	
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {	
    	
    }
    
    @Override
    public void onPageSelected(int index) {
    	try
		{
			switch (SpaceLocalMcloudAPPActivity.getPageIndex(activity))
			{
				case 0:
					SpaceLocalMcloudAPPActivity.getTabIconLeft(activity).setVisibility(View.INVISIBLE);
					if (index == 1)
					{
						SpaceLocalMcloudAPPActivity.getTabIconRight(activity).setVisibility(View.VISIBLE);
					}
					SpaceLocalMcloudAPPActivity.runListDir(activity, 1, SpaceLocalMcloudAPPActivity.getCurrentFolder(activity).id + "/");
					break;
				case 1:
					SpaceLocalMcloudAPPActivity.getTabIconRight(activity).setVisibility(View.INVISIBLE);
					if (index == 0)
					{
						SpaceLocalMcloudAPPActivity.getTabIconLeft(activity).setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
			SpaceLocalMcloudAPPActivity.setPageIndex(activity, index);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
