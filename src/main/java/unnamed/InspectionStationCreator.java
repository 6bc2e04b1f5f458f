/*
 * Rebuilds InspectionStation objects from a Parcel and creates typed arrays of them. All field
 * reading is delegated to InspectionStation's own Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;

public final class InspectionStationCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public InspectionStation readFromParcel(Parcel parcel)
    {
       InspectionStation ins = new InspectionStation(parcel);
        return ins;
    }
 public InspectionStation[] newArrayOf(int size)
    {
        return new InspectionStation[size];
    }
}
