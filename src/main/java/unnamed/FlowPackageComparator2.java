/*
 * Orders flow package models by their data_min value, largest first, for sorting the recommended
 * package list.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.Comparator;

public class FlowPackageComparator2 implements Comparator{

    final RecommendFlowPackageActivity activity;
    public FlowPackageComparator2(RecommendFlowPackageActivity activity) {
        this.activity = activity;
    }
    @Override
    public int compare(Object arg0, Object arg1) {
        FlowPackageListModel lifePaymentRecord0 = (FlowPackageListModel)arg0;
        FlowPackageListModel lifePaymentRecord1 = (FlowPackageListModel)arg1;
        return compareDataMin(lifePaymentRecord0, lifePaymentRecord1);
    }

    /**
     * Both values go through Integer.parseInt, so a null or non-numeric data_min throws
     * NumberFormatException and aborts the sort. Example: 500 against 100 gives -1, which puts 500
     * first.
     */
    public int compareDataMin(FlowPackageListModel obj0,FlowPackageListModel obj1){
        if(Integer.parseInt(obj0.getData_min()) < Integer.parseInt(obj1.getData_min())){
            return 1;
        }
        if(Integer.parseInt(obj0.getData_min()) == Integer.parseInt(obj1.getData_min())){
            return 0;
        }
        return -1;
    }
}
