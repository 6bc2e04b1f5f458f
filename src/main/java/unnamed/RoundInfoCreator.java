/*
 * Rebuilds RoundInfo objects from a Parcel and creates typed arrays of them. All field reading is
 * delegated to RoundInfo's own Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;

public final class RoundInfoCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public RoundInfo readFromParcel(Parcel parcel)
    {
       RoundInfo ifo = new RoundInfo(parcel);
        return ifo;
    }

    public RoundInfo[] newArrayOf(int size)
    {
        return new RoundInfo[size];
    }
}
