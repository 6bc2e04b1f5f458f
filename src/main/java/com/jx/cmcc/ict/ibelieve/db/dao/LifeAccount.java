/*
 * Holds one account record with a Long id and eight String fields, and implements Parcelable so
 * the record can be placed in an Intent or Bundle and rebuilt on the other side. writeToParcel and
 * CREATOR must handle the fields in the same order, since a parcel carries values without names.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeAccount implements Parcelable{

    private Long id;
    private String account;
    private String pubsysid;
    private String pubsysname;
    private String city;
    private String type;
    private String balance;
    private String charge;
    private String name;

    public LifeAccount() {
    }

    public LifeAccount(Long id) {
        this.id = id;
    }

    public LifeAccount(Long id, String account, String pubsysid, String pubsysname, String city, String type, String balance, String charge, String name) {
        this.id = id;
        this.account = account;
        this.pubsysid = pubsysid;
        this.pubsysname = pubsysname;
        this.city = city;
        this.type = type;
        this.balance = balance;
        this.charge = charge;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPubsysid() {
        return pubsysid;
    }

    public void setPubsysid(String pubsysid) {
        this.pubsysid = pubsysid;
    }

    public String getPubsysname() {
        return pubsysname;
    }

    public void setPubsysname(String pubsysname) {
        this.pubsysname = pubsysname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with the value, so a null id survives the trip, which a
        // plain writeLong could not carry.
        dest.writeValue(this.id);
        // The eight Strings follow in field order; writeString also accepts null and readString
        // gives it back as null.
        dest.writeString(this.account);
        dest.writeString(this.pubsysid);
        dest.writeString(this.pubsysname);
        dest.writeString(this.city);
        dest.writeString(this.type);
        dest.writeString(this.balance);
        dest.writeString(this.charge);
        dest.writeString(this.name);
    }

    /**
     * Reads the values back in exactly the write order; adding, removing or moving a field in only
     * one of the two methods shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<LifeAccount> CREATOR = new Creator() {
        @Override
        public LifeAccount createFromParcel(Parcel source) {
            LifeAccount info = new LifeAccount();
            // The class loader argument lets readValue rebuild the Long; a null id comes back as
            // null and the cast keeps it null.
            info.id = (Long) source.readValue(Long.class.getClassLoader());
            info.account = source.readString();
            info.pubsysid = source.readString();
            info.pubsysname = source.readString();
            info.city = source.readString();
            info.type = source.readString();
            info.balance = source.readString();
            info.charge = source.readString();
            info.name = source.readString();
            return info;
        }

        @Override
        public LifeAccount[] newArray(int size) {
            // An array of the given size with every slot null; the platform uses it when reading
            // an array of these from a parcel.
            return new LifeAccount[size];
        }
    };
}
