/*
 * Rebuilds a DriverLicense from a Parcel and creates typed DriverLicense arrays for the Parcelable
 * machinery. createFromParcel and newArray pass straight through to readFromParcel and newArrayOf.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;

public final class DriverLicenseCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public DriverLicense[] newArrayOf(int size)
    {
        return new DriverLicense[size];
    }

    /**
     * Reads twelve strings in a fixed order. That order must match the order in which the fields
     * were written to the parcel. Every field is a String, so swapping two reads would not fail:
     * it would quietly put each value into the other field.
     */
    public DriverLicense readFromParcel(Parcel parcel)
    {
        DriverLicense dr = new DriverLicense();

        dr.setName(parcel.readString());
        dr.setLicenseNumber(parcel.readString());
        dr.setFileNumber(parcel.readString());
        dr.setLicenseType(parcel.readString());
        dr.setIssueDate(parcel.readString());
        dr.setValidDate(parcel.readString());
        dr.setFirstIssueDate(parcel.readString());
        dr.setPoints(parcel.readString());
        dr.setStatus(parcel.readString());
        dr.setAddress(parcel.readString());
        dr.setCity(parcel.readString());
        dr.setId(parcel.readString());
        return dr;
    }
}
