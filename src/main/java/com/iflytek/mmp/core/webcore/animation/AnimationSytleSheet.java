/*
 * Holds the settings for alpha, translate, scale, rotate and page-flip animations as raw strings,
 * each starting with a default, and lets parseStyle overwrite them from "name:value" entries. No
 * field is converted to a number here, so whatever text a style supplies is stored exactly as
 * given, and any field no entry names keeps its default.
 */
package com.iflytek.mmp.core.webcore.animation;

import com.iflytek.lingxisdk.LogUtils;

/**
 * 动画样式及解析
 */
public class AnimationSytleSheet
{
	private static final String tag = AnimationSytleSheet.class.getSimpleName();
	
	/**
	 * 淡入淡出透明度变化:持续时间（ms）
	 */
	public String animation_alpha_duration = "500";
	/**
	 * 淡入淡出透明度变化:初始透明度
	 */
	public String animation_alpha_from = "1.0f";
	/**
	 * 淡入淡出透明度变化:最终透明度
	 */
	public String animation_alpha_to = "0.0f";
	/**
	 * 平移动画:持续时间（ms）
	 */
	public String animation_translate_duration = "500";
	/**
	 * 平移动画:X轴起始点坐标
	 */
	public String animation_translate_x_from = "0.0f";
	/**
	 * 平移动画:X轴结束点坐标
	 */
	public String animation_translate_x_to = "-1.0f";
	/**
	 * 平移动画:Y轴起始点坐标
	 */
	public String animation_translate_y_from = "0.0f";
	/**
	 * 平移动画:Y轴结束点坐标
	 */
	public String animation_translate_y_to = "0.0f";
	/**
	 * 缩放动画:持续时间（ms）
	 */
	public String animation_scale_duration = "500";
	/**
	 * 缩放动画:X轴初始缩放比例
	 */
	public String animation_scale_x_from = "1.0f";
	/**
	 * 缩放动画:X轴最终缩放比例
	 */
	public String animation_scale_x_to = "0.5f";
	/**
	 * 缩放动画:Y轴初始缩放比例
	 */
	public String animation_scale_y_from = "1.0f";
	/**
	 * 缩放动画:Y轴最终缩放比例
	 */
	public String animation_scale_y_to = "0.5f";
	/**
	 * 缩放动画:中心点X坐标
	 */
	public String animation_scale_center_x = "0.5f";
	/**
	 * 缩放动画:中心点Y坐标
	 */
	public String animation_scale_center_y = "0.5f";
	/**
	 * 旋转动画:持续时间（ms）
	 */
	public String animation_rotate_duration = "500";
	/**
	 * 旋转动画:初始角度
	 */
	public String animation_rotate_degrees_from = "0";
	/**
	 * 旋转动画:最终角度
	 */
	public String animation_rotate_degrees_to = "-90";
	/**
	 * 旋转动画:中心点X坐标
	 */
	public String animation_rotate_center_x = "0.0f";
	/**
	 * 旋转动画:中心点Y坐标
	 */
	public String animation_rotate_center_y = "1.0f";
	/**
	 * 翻页动画:持续时间(ms)
	 */
	public String animation_flipPage_duration = "2000";
	/**
	 * 翻页动画:方向
	 */
	public String animation_flipPage_direction = "rightToLeft";

	/**
	 * 动画实现类型
	 */
	public String animation_type;

	/**
	 * 根据动画属性名将属性值映射到对应字段
	 * 
	 * @param styles
	 *            动画属性列表，每项形如 "名称:值"
	 */
	public void parseStyle(String[] styles)
	{
		// A null array throws NullPointerException here, before any field changes; an empty array
		// leaves every field at its current value.
		LogUtils.debug(tag, "parseStyle start, styles length is: " + styles.length + " ,data is: " + styles.toString());
		String[] datas;
		// Entries apply in order, so when a name appears twice the later value wins, and fields
		// set by an earlier call stay set unless named again.
		for (String style : styles)
		{
			// A null entry throws NullPointerException. Neither part is trimmed, so
			// "animation-type : rotate" splits into "animation-type " and " rotate", and that key
			// matches nothing.
			datas = style.split(":");
			// Only entries that split into exactly two parts are applied. "a:b:c" gives three
			// parts and is skipped, and "animation-type:" gives one part because split drops
			// trailing empty strings, so it is skipped too.
			if (datas != null && datas.length == 2)
			{
				// Only the name is compared, ignoring case, so "ANIMATION-ALPHA-TO:0.3f" sets
				// animation_alpha_to to "0.3f". A name that matches none of these branches is
				// ignored with no error.
				if ("animation-type".equalsIgnoreCase(datas[0]))
				{
					animation_type = datas[1];
				}
				else if ("animation-alpha-duration".equalsIgnoreCase(datas[0]))
				{
					animation_alpha_duration = datas[1];
				}
				else if ("animation-alpha-from".equalsIgnoreCase(datas[0]))
				{
					animation_alpha_from = datas[1];
				}
				else if ("animation-alpha-to".equalsIgnoreCase(datas[0]))
				{
					animation_alpha_to = datas[1];
				}
				else if ("animation-translate-duration".equalsIgnoreCase(datas[0]))
				{
					animation_translate_duration = datas[1];
				}
				else if ("animation-translate-x-from".equalsIgnoreCase(datas[0]))
				{
					animation_translate_x_from = datas[1];
				}
				else if ("animation-translate-x-to".equalsIgnoreCase(datas[0]))
				{
					animation_translate_x_to = datas[1];
				}
				else if ("animation-translate-y-from".equalsIgnoreCase(datas[0]))
				{
					animation_translate_y_from = datas[1];
				}
				else if ("animation-translate-y-to".equalsIgnoreCase(datas[0]))
				{
					animation_translate_y_to = datas[1];
				}
				else if ("animation-scale-duration".equalsIgnoreCase(datas[0]))
				{
					animation_scale_duration = datas[1];
				}
				else if ("animation-scale-x-from".equalsIgnoreCase(datas[0]))
				{
					animation_scale_x_from = datas[1];
				}
				else if ("animation-scale-x-to".equalsIgnoreCase(datas[0]))
				{
					animation_scale_x_to = datas[1];
				}
				else if ("animation-scale-y-from".equalsIgnoreCase(datas[0]))
				{
					animation_scale_y_from = datas[1];
				}
				else if ("animation-scale-y-to".equalsIgnoreCase(datas[0]))
				{
					animation_scale_y_to = datas[1];
				}
				else if ("animation-scale-center-x".equalsIgnoreCase(datas[0]))
				{
					animation_scale_center_x = datas[1];
				}
				else if ("animation-scale-center-y".equalsIgnoreCase(datas[0]))
				{
					animation_scale_center_y = datas[1];
				}
				else if ("animation-rotate-duration".equalsIgnoreCase(datas[0]))
				{
					animation_rotate_duration = datas[1];
				}
				else if ("animation-rotate-degrees-from".equalsIgnoreCase(datas[0]))
				{
					animation_rotate_degrees_from = datas[1];
				}
				else if ("animation-rotate-degrees-to".equalsIgnoreCase(datas[0]))
				{
					animation_rotate_degrees_to = datas[1];
				}
				else if ("animation-rotate-center-x".equalsIgnoreCase(datas[0]))
				{
					animation_rotate_center_x = datas[1];
				}
				else if ("animation-rotate-center-y".equalsIgnoreCase(datas[0]))
				{
					animation_rotate_center_y = datas[1];
				}
				else if ("animation-flipPage-duration".equalsIgnoreCase(datas[0]))
				{
					animation_flipPage_duration = datas[1];
				}
				else if ("animation-flipPage-direction".equalsIgnoreCase(datas[0]))
				{
					animation_flipPage_direction = datas[1];
				}
			}
		}
	}
}
