/*
 * Serializable base class that User extends, fixing serialVersionUID at 1.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;

public class VPBase implements Serializable {
    public static final long serialVersionUID = 1L;
    
}
