/*
 * Serializable pairing of a service type number with an address string, plus id and user_id ints.
 * The two-argument constructor sets only type and address, so id and user_id stay 0 until their
 * setters run. Unlike the other classes here, serialVersionUID is public.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;

public class ServiceAddress implements Serializable{
    public static final long serialVersionUID = 1L;
    private int id;
    private int user_id;
    private int serviceType;
    private String serviceAddr;

    public ServiceAddress() {

    }

    public ServiceAddress(int serviceType, String serviceAddr) {
        this.serviceType = serviceType;
        this.serviceAddr = serviceAddr;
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

    public int getUser_id() {
        return user_id;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
