/*
 * Lets Android rebuild ViaAsrResult objects from a Parcel: createFromParcel hands the parcel to
 * the ViaAsrResult constructor, and newArray returns a ViaAsrResult array of the requested size
 * with every entry null.
 */
package com.iflytek.lingxisdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.yd.speech.ViaAsrResult;

// Parcelable对象创建工具，用于反序列化ViaAsrResult对象
public final class ViaAsrResultCreator implements Parcelable.Creator {

    /**
     * 从Parcel读取数据并构造ViaAsrResult实例
     * @param source
     *            读取的Parcel对象
     * @return 构造的ViaAsrResult实例
     */
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ViaAsrResult(source);
    }

    /**
     * 创建多个ViaAsrResult实例
     * @param size
     *            创建的实例数量
     * @return ViaAsrResult实例数组
     */
    @Override
    public final Object[] newArray(int size) {
        return new ViaAsrResult[size];
    }
}
