/*
 * Holds one promotion reply's image url, title, content, link and version. Every string field
 * starts as an empty string rather than null.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class UpdateInfo {
    final MainTabActivity activity;
    public String imgUrl;
    public String title;
    public String content;
    public String url;
    String version;

    public UpdateInfo(MainTabActivity activity){
	this.activity = activity;
	imgUrl = "";
	title = "";
	content = "";
	url = "";
	version = "";
    }
}
