/*
 * Splits a share grid into pages. The constructor gathers the grid's platforms, leaving out any
 * whose name is a key of the hidden map, followed by its custom logos, and rounds the item count
 * up to whole pages. getView builds each PlatformPage on first request from its slice of the list,
 * and onScreenChange moves the blue indicator dot to the current page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import com.jx.cmcc.ict.ibelieve.sharsdk.onekeyshare.PlatformGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import m.framework.ui.widget.viewpager.ViewPagerAdapter;

/**
 * 平台页列表数据适配
 * 
 * 本适配器主要的工作是把平台列表的平台按照每页显示多少个图标分成多个页，每页的内容由<code>PlatformPage</code>实现
 * 
 * @see PlatformPage
 * 
 */
public class PlatformPagerAdapter extends ViewPagerAdapter {
	// 每页图标的行数
	private int rowCount;
	// 页数组
	private PlatformPage[] pages;
	// 平台和自定义logo的集合
	private List<Object> items;
	// 点击事件的监听器
	View.OnClickListener itemClickListener;
	// 外层平台列表视图对象
	PlatformGridView gridView;

	/**
	 * 构造器
	 * @param gridView 平台列表视图对象
	 */
	public PlatformPagerAdapter(PlatformGridView gridView) {
		this.gridView = gridView; // 设置视图对象
		
		// 设置集合对象
		items = new ArrayList<Object>();

		// 从平台列表视图取出平台对象集合
		Platform[] platforms = PlatformGridView.getPlatforms(gridView);
		// 从平台列表视图取出要隐藏的平台列表
		HashMap<String, Object> hiddenPlatforms = PlatformGridView.getHiddenPlatforms(gridView);
		if (platforms != null) {
			// Filtering runs only when the hidden map has entries, and a null or empty map keeps
			// the platform array as it is.
			if (hiddenPlatforms != null && hiddenPlatforms.size() > 0) {
				ArrayList<Platform> visiblePlatforms = new ArrayList<Platform>();
				for (Platform platform : platforms) {
					if(!hiddenPlatforms.containsKey(platform.getName())){
						visiblePlatforms.add(platform);
					}
				}
				platforms = new Platform[visiblePlatforms.size()];
				for (int i = 0; i < platforms.length; i++) {
					platforms[i] = visiblePlatforms.get(i);
				}
			}
			items.addAll(Arrays.asList(platforms));
		}

		// 设置自定义logo列表
		ArrayList<Object> logos = PlatformGridView.getCustomerLogos(gridView);
		if (logos != null) {
			items.addAll(logos);
		}

		// 设置点击事件处理者
		itemClickListener = gridView;

		// 根据集合的大小和每页图标数计算页数
		pages = null;
		if (items != null) {
			int i = items.size();
			int pageSize = PlatformGridView.getPageSize(gridView);
			// The count rounds up: 10 items at 8 per page give 10 / 8 = 1, plus one for the
			// remainder of 2, so 2 pages.
			int count = i / pageSize;
			if (i % pageSize > 0) {
				count++;
			}
			pages = new PlatformPage[count];
		}
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.length;
	}

	@Override
	public View getView(int position, ViewGroup parent) {
		if (pages[position] == null) {
			int pageSize = PlatformGridView.getPageSize(gridView);
			int size = pageSize;
			int startPos = pageSize * position;
			int length = items == null ? 0 : items.size();
			// The last page takes only what remains: with 10 items at 8 per page, page 1 starts at
			// 8 and gets 2 items.
			if (startPos + pageSize > length) {
				size = length - startPos;
			}

			Object[] objs = new Object[size];
			for (int i = 0; i < size; i++) {
				objs[i] = items.get(startPos + i);
			}

			// rowCount is the page-0 item count divided by getRows, rounded up, so 8 items with
			// getRows 4 give 2. That value is kept and used for every later page.
			if (position == 0) {
				int rows = PlatformGridView.getRows(gridView);
				rowCount = objs.length / rows;
				if (objs.length % rows > 0) {
					rowCount++;
				}
			}
			pages[position] = new PlatformPage(this);
			pages[position].setData(rowCount, objs);
		}

		return pages[position];
	}

	@Override
	public void onScreenChange(int currentPosition, int oldPosition) {
		ImageView[] imageViews = PlatformGridView.getPointImages(gridView);
		// Every dot is reset to black first, so only the current page's dot ends up blue.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setImageBitmap(PlatformGridView.getBlackPoint(gridView));
		}
		imageViews[currentPosition].setImageBitmap(PlatformGridView.getBluePoint(gridView));
	}
}
