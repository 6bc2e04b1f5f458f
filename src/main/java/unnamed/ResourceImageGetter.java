/*
 * Html.ImageGetter that treats each image source as a decimal drawable resource id. It returns
 * that drawable with bounds scaled to two thirds of its intrinsic size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;

public class ResourceImageGetter implements Html.ImageGetter {
	final LifeMoreModuleActivity activity;

	public ResourceImageGetter(LifeMoreModuleActivity context) {
		activity=context;
	}
	@Override
	public Drawable getDrawable(String source) {
		// A non-numeric source throws NumberFormatException back to the Html caller.
		int resourceId = Integer.parseInt(source);
		Drawable drawable = activity.getApplicationContext().getResources().getDrawable(resourceId);
		drawable.setState(new int[]{resourceId});
		// The multiplication runs before the integer division. For example, a 90 by 45 drawable
		// gets bounds 60 by 30, and a width of 100 becomes 66.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2/3, drawable.getIntrinsicHeight() * 2/3);
		
		return drawable;
	}
}
