/*
 * Serializable holder of a chosen contact's id, phone number and name.
 */
package com.jx.cmcc.ict.ibelieve.model;

import java.io.Serializable;

public class SelectedContactInfo implements Serializable {
    public int id;
    public String phoneNumber;
    public String name;
}
