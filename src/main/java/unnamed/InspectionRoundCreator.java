/*
 * Rebuilds an InspectionRound from a Parcel and creates typed InspectionRound arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionRound;

public final class InspectionRoundCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public InspectionRound[] newArrayOf(int size)
    {
        return new InspectionRound[size];
    }

    /**
     * Eight strings are read in a fixed sequence from id to remaining, including capacity and
     * remaining. They must come back in exactly the order they were written; a shifted read puts
     * each value into the neighbouring field without any error.
     */
    public InspectionRound readFromParcel(Parcel parcel)
    {
       InspectionRound in = new InspectionRound();
        in.id = parcel.readString();
        in.stationId = parcel.readString();
        in.roundDate = parcel.readString();
        in.period = parcel.readString();
        in.startTime = parcel.readString();
        in.endTime = parcel.readString();
        in.capacity = parcel.readString();
        in.remaining = parcel.readString();

        return in;
    }
}
