/*
 * Rebuilds a LifeAccount from a Parcel by reading one long id followed by eight strings into
 * extra1 through extra8. Whatever wrote the parcel must write the values in exactly this order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public final class LifeAccountCreator implements Parcelable.Creator {
    public LifeAccount[] createArray(int size) {
        return new LifeAccount[size];
    }

    public LifeAccount readAccount(Parcel source) {
        LifeAccount mLifeAccount = new LifeAccount();

        // Reads a primitive long and boxes it, so the restored id is never null.
        LifeAccount.setId(mLifeAccount, Long.valueOf(source.readLong()));
        LifeAccount.setExtra1(mLifeAccount, source.readString());
        LifeAccount.setExtra2(mLifeAccount, source.readString());
        LifeAccount.setExtra3(mLifeAccount, source.readString());
        LifeAccount.setExtra4(mLifeAccount, source.readString());
        LifeAccount.setExtra5(mLifeAccount, source.readString());
        LifeAccount.setExtra6(mLifeAccount, source.readString());
        LifeAccount.setExtra7(mLifeAccount, source.readString());
        LifeAccount.setExtra8(mLifeAccount, source.readString());
        return mLifeAccount;

    }

    /**
     * Parcel framework entry points; this method and newArray only delegate to the typed methods
     * above.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return readAccount(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
