package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.util.Comparator;

/**
 * An item for which isBefore(first, second) holds sorts after the second one.
 */
public class SmsDateComparator
implements Comparator {
    final SpaceLocalMcloudSMSActivity activity;

    public SmsDateComparator(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be SMSLocalModel with a non-null date, or the cast or unboxing
        // throws.
        return this.compareByDate((SMSLocalModel)first, (SMSLocalModel)second);
    }

    /**
     * Never returns 0. Equal dates get whatever isBefore reports for them.
     */
    public int compareByDate(SMSLocalModel data1, SMSLocalModel data2) {
        boolean dateResult = TimeUtil.isBefore(data1.date.longValue(), data2.date.longValue());
        if (dateResult) {
            return 1;
        }
        return -1;
    }
}
