/*
 * Describes one nearby shop with twelve String fields, an int image value and a float rating. It
 * implements Parcelable so the object can be flattened into an Android Parcel and rebuilt.
 * writeToParcel and CREATOR.createFromParcel must handle the fourteen values in exactly the same
 * order.
 */
package com.jx.cmcc.ict.ibelieve.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FavourNearShop implements Parcelable {
	private String name, price, onsaleprice, distance, onsale_content, onsale_time, phone,
			address, open_time, traffic, other_shop, comment_num;
	/**
	 * Held as an int and sent through the Parcel with writeInt/readInt, unlike the String fields.
	 */
	private int primimgurl;
	private float stars;

	/**
	 * The no-argument constructor lets createFromParcel build an empty object and then fill it
	 * field by field through the setters.
	 */
	public FavourNearShop() {
		super();
	}
	public String getAddress() {
		return address;
	}


	public String getComment_num() {
		return comment_num;
	}


	public String getDistance() {
		return distance;
	}


	public String getName() {
		return name;
	}


	public String getOnsale_content() {
		return onsale_content;
	}


	public String getOnsale_time() {
		return onsale_time;
	}


	public String getOnsaleprice() {
		return onsaleprice;
	}


	public String getOpen_time() {
		return open_time;
	}


	public String getOther_shop() {
		return other_shop;
	}


	public String getPhone() {
		return phone;
	}


	public String getPrice() {
		return price;
	}


	public int getPrimimgurl() {
		return primimgurl;
	}


	public float getStars() {
		return stars;
	}


	public String getTraffic() {
		return traffic;
	}


	public void setAddress(String address) {
		this.address = address;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}


	public void setDistance(String distance) {
		this.distance = distance;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setOnsale_content(String onsale_content) {
		this.onsale_content = onsale_content;
	}


	public void setOnsale_time(String onsale_time) {
		this.onsale_time = onsale_time;
	}


	public void setOnsaleprice(String onsaleprice) {
		this.onsaleprice = onsaleprice;
	}


	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}


	public void setOther_shop(String other_shop) {
		this.other_shop = other_shop;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public void setPrimimgurl(int primimgurl) {
		this.primimgurl = primimgurl;
	}


	public void setStars(float stars) {
		this.stars = stars;
	}


	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}


	/**
	 * Android uses this static CREATOR field to rebuild parcelled objects.
	 */
	public static final Parcelable.Creator<FavourNearShop> CREATOR = new Parcelable.Creator() {
		// Reads one int, three strings, one float and then nine strings. A mismatch with the write
		// order would make readFloat or readInt consume bytes written for a different type,
		// shifting every later field.
		public FavourNearShop createFromParcel(Parcel in) {
			FavourNearShop s = new FavourNearShop(); // 先创建一个空的对象,后面再对所有属性赋值
			s.setPrimimgurl(in.readInt()); // 读取对象的属性值,要跟writeToParcel方法中写入顺序一致
			s.setName(in.readString());
			s.setPrice(in.readString());
			s.setOnsaleprice(in.readString());
			s.setStars(in.readFloat());
			s.setDistance(in.readString());
			s.setOnsale_content(in.readString());
			s.setOnsale_time(in.readString());
			s.setPhone(in.readString());
			s.setAddress(in.readString());
			s.setOpen_time(in.readString());
			s.setTraffic(in.readString());
			s.setOther_shop(in.readString());
			s.setComment_num(in.readString());
			return s;
		}

		// Returns an array of the requested size with every slot null, for Parcel code that reads
		// typed arrays.
		public FavourNearShop[] newArray(int size) {
			return new FavourNearShop[size];
		}
	};

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is primimgurl, name, price, onsaleprice, stars, then distance through
	 * comment_num. Adding a field means adding it at the same position in both this method and
	 * createFromParcel. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(primimgurl);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeString(onsaleprice);
		dest.writeFloat(stars);
		dest.writeString(distance);
		dest.writeString(onsale_content);
		dest.writeString(onsale_time);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(open_time);
		dest.writeString(traffic);
		dest.writeString(other_shop);
		dest.writeString(comment_num);
	}
}
