/*
 * Orders FlowListModel items by their date field through DateUtils2.isLater, so a sort with it
 * puts earlier dates first.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowIsWhereActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;

import java.util.Comparator;

/**
 * Declared as a raw Comparator, so compare casts both arguments and anything other than a
 * FlowListModel throws ClassCastException.
 */
public class FlowDateComparator implements Comparator {
    final FlowIsWhereActivity activity;

    public FlowDateComparator(FlowIsWhereActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object model1, Object model2) {
        return compareDates((FlowListModel)model1 ,(FlowListModel)model2);
    }
    
    public int compareDates(FlowListModel model1, FlowListModel model2) {
        // Returns 1 when isLater(model1.date, model2.date) holds, -1 when the reverse holds,
        // otherwise 0.
        if (DateUtils2.isLater(model1.date, model2.date)) {
            return 1;
        }
        // Equal dates give 0, and Collections.sort is stable, so such items keep their input
        // order.
        return DateUtils2.isLater(model2.date, model1.date) ? -1 : 0;
    }
}
