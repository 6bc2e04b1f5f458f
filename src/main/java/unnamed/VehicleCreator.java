/*
 * Rebuilds a Vehicle from a Parcel and creates typed Vehicle arrays. createFromParcel and newArray
 * pass straight through to readFromParcel and newArrayOf.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

public final class VehicleCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public Vehicle[] newArrayOf(int size)
    {
        return new Vehicle[size];
    }

    /**
     * Twelve strings are read through setters, from plate number to id, in the order they were
     * written. Because every field is a String, a misplaced read gives no error; the values just
     * shift into the wrong fields.
     */
    public Vehicle readFromParcel(Parcel parcel)
    {
       Vehicle v = new Vehicle();
        v.setPlateNumber(parcel.readString());
        v.setPlateType(parcel.readString());
        v.setEngineNumber(parcel.readString());
        v.setFrameNumber(parcel.readString());
        v.setOwnerName(parcel.readString());
        v.setRegisterDate(parcel.readString());
        v.setInspectionDate(parcel.readString());
        v.setCity(parcel.readString());
        v.setBrand(parcel.readString());
        v.setModel(parcel.readString());
        v.setNickname(parcel.readString());
        v.setId(parcel.readString());
        return v;
    }
}
