package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;

import java.util.Comparator;

class DateComparator implements Comparator {

    final FlowChartFragment fragment;

    DateComparator(FlowChartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object object, Object object1)
    {
        return compareByDate((FlowListModel)object, (FlowListModel)object1);
    }

    public int compareByDate(FlowListModel theDate, FlowListModel thatDate)
    {
        // Ascending by date: returns 1 when the first date is later, -1 when the second is later,
        // otherwise 0.
        if (TimeUtil.isLaterDate(theDate.date, thatDate.date)) {
            return 1;
        }
        return TimeUtil.isLaterDate(thatDate.date, theDate.date) ? -1 : 0;
    }
}
