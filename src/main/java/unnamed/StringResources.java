package unnamed;

import com.jx.cmcc.ict.ibelieve.util.StringUtils;

/**
 * Text of string resources, as util.StringUtils gives it.
 */
public class StringResources {

	public static String getString(int resId) {
		return StringUtils.getString(resId);
	}
}
