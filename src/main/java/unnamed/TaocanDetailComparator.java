/*
 * Orders package items by ascending progress alone, returning the difference of the two values.
 * For example, 90 against 40 gives 50, so the item at 40 sorts first.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.BaseTaocanDetailActivity;

import java.util.Comparator;

public class TaocanDetailComparator implements Comparator {

	final BaseTaocanDetailActivity activity;

	public TaocanDetailComparator(BaseTaocanDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be TaocanDetailItem objects; any other type fails the cast before
		// the try block.
		return compareByRank((TaocanDetailItem) lhs, (TaocanDetailItem) rhs);
	}

	public int compareByRank(TaocanDetailItem a, TaocanDetailItem b) {
		int d = 0;
		try {
			int c_progress_1 = a.progress;
			int c_progress_2 = b.progress;
			d = c_progress_1 - c_progress_2;
			return d;

		} catch (Exception e) {
			return d;
		}
	}
}
