/*
 * Handles a response callback for the shake screen. A code of "0" in jsonName hides the prize
 * button, plays the shake image's frame animation once and, one second later, shows the result
 * text. Any other code shows jsonValue as a short toast, hides the result layout, re-enables
 * shaking and schedules a restart.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class PreferentialShakeAnimationHandler implements StringTripleListener
{
	final PreferentialShakeActivity activity;

	 public PreferentialShakeAnimationHandler(PreferentialShakeActivity activity){
	 	this.activity = activity;
	 }
	 
	  @Override
	  public void onInfo(String json, String jsonName, String jsonValue)
	  {
	    if ("0".equals(jsonName))
	    {
	      // Visibility 8 is View.GONE; the result layout below is hidden the same way.
	      PreferentialShakeActivity.getPrizeButton(activity).setVisibility(8);
	      PreferentialShakeActivity.setShakeAnimation(activity,(AnimationDrawable)PreferentialShakeActivity.getShakeImage(activity).getBackground());
          PreferentialShakeActivity.getShakeAnimation(activity).setOneShot(true);
          PreferentialShakeActivity.getShakeAnimation(activity).start();
	      new Handler().postDelayed(new PreferentialShakeTextRunnable(this), 1000L);
	    }
	    else
	    {
	      Toast.makeText(activity.getApplicationContext(), jsonValue, 0).show();
	      PreferentialShakeActivity.getResultLayout(activity).setVisibility(8);
	      PreferentialShakeActivity.setShakeEnabled(activity,true);
	      PreferentialShakeActivity.scheduleRestart(activity);
	    }
	  }
}
