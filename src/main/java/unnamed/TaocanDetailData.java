/*
 * Holds one package group: name, code and type strings plus its items. The item list starts as an
 * empty ArrayList that other code fills, not null.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.BaseTaocanDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TaocanDetailData {

	final BaseTaocanDetailActivity activity;

	public TaocanDetailData(BaseTaocanDetailActivity activity) {
		super();
		this.activity = activity;
		this.items = new ArrayList<TaocanDetailItem>();
	}

	public String name;
	public String code;
	public String type;
	public List<TaocanDetailItem> items;
}
