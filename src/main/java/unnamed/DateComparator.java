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
        // Ascending by date: returns 1 when the first date is later, otherwise -1, so two dates
        // never compare as 0.
        return TimeUtil.isLaterDate(theDate.date, thatDate.date) ? 1 : -1;
    }
}
