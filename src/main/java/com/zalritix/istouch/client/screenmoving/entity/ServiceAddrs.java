/*
 * Same type-and-address pair as ServiceAddress, but with a long uid in place of the int user_id,
 * and it extends VPBase. The two-argument constructor leaves id and uid at 0, and the setters
 * store any value unchecked.
 */
package com.zalritix.istouch.client.screenmoving.entity;

public class ServiceAddrs extends VPBase {
    private static final long serialVersionUID = 1L;
    private long uid;
    private int id;
    private int serviceType;
    private String serviceAddr;

    public ServiceAddrs() {

    }

    public ServiceAddrs(int serviceType, String serviceAddr) {
        this.serviceType = serviceType;
        this.serviceAddr = serviceAddr;
    }

    /**
     * Static accessor that returns the serialization constant, 1. It reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getId() {
        return id;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public int getServiceType() {
        return serviceType;
    }

    public long getUid() {
        return uid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
