/*
 * Record for one package usage row. The amounts are strings passed to the adapter's formatting,
 * and progress drives both the bar and the choice of color scheme.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.BaseTaocanDetailActivity;

public class TaocanDetailItem {

	final BaseTaocanDetailActivity activity;

	public TaocanDetailItem(BaseTaocanDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public String id;
	public String title;
	public String totalAmount;
	public String usedAmount;
	public String tag;
	public int progress;
}
