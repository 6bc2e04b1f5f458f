/*
 * Holds one picture folder: its directory path, display name, optional cover path and list of
 * pictures.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.feedback.SelectPictureActivity;

import java.util.ArrayList;
import java.util.List;

//文件列表
public class PictureFolder {
	final SelectPictureActivity activity;

	public PictureFolder(SelectPictureActivity activity) {
		this.activity = activity;
		// pictures starts as an empty list, never null.
		pictures = new ArrayList<PictureItem>();
	}

	String coverPath;
	public List<PictureItem> pictures;// 图片的路径

	public void setPath(String path) {
		this.path = path;
		// The name keeps the leading slash: "/sdcard/DCIM" gives "/DCIM". A path with no slash
		// makes substring(-1) throw.
		int lstart = this.path.lastIndexOf("/");
		this.folderName = this.path.substring(lstart);
	}

	public void setCoverPath(String path) {
		this.coverPath = path;
	}

	private String path;// 文件目录
	private String folderName;// 文件标题

	public String getFolderName() {
		return folderName;
	}
}
