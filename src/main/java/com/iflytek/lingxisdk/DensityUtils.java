package com.iflytek.lingxisdk;

import android.content.Context;

public final class DensityUtils {

	/**
	 * 根据手机的分辨率从dp的单位转成px(像素).
	 *
	 * @param context the context
	 * @param dpValue the dp value
	 * @return the int
	 */
	public static int dipToPx(Context context, double dpValue){

		 float scale = context.getResources().getDisplayMetrics().density;

		 return (int)(dpValue * scale + 0.5); //此处0.5即四舍五入
	}

}
