/*
 * Rebuilds an Illegal record from a Parcel and creates typed Illegal arrays. createFromParcel and
 * newArray pass straight through to readFromParcel and newArrayOf.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

public final class IllegalCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public Illegal[] newArrayOf(int size)
    {
        return new Illegal[size];
    }

    /**
     * Fills twenty-two public String fields in a fixed sequence, from violationId to remark. The
     * sequence must match the write order exactly. A read that is added, removed or moved shifts
     * every later field, and because all the values are strings, nothing fails at runtime: the
     * wrong text simply ends up in the wrong field.
     */
    public Illegal readFromParcel(Parcel parcel)
    {
       Illegal il = new Illegal();

        il.violationId = parcel.readString();
        il.plateNumber = parcel.readString();
        il.violationTime = parcel.readString();
        il.location = parcel.readString();
        il.description = parcel.readString();
        il.fineAmount = parcel.readString();
        il.penaltyPoints = parcel.readString();
        il.status = parcel.readString();
        il.violationCode = parcel.readString();
        il.city = parcel.readString();
        il.province = parcel.readString();
        il.agency = parcel.readString();
        il.handleStatus = parcel.readString();
        il.payStatus = parcel.readString();
        il.archiveNumber = parcel.readString();
        il.vehicleType = parcel.readString();
        il.engineNumber = parcel.readString();
        il.frameNumber = parcel.readString();
        il.ownerName = parcel.readString();
        il.serviceFee = parcel.readString();
        il.lateFee = parcel.readString();
        il.remark = parcel.readString();
        return il;
    }
}
