/*
 * Holds one contact record of a nullable Long id, a name and a phone number, with plain getters
 * and setters and no checks on any value.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

public class AddressList {

    private Long id;
    private String name;
    private String phone;

    public AddressList() {
    }

    /**
     * Sets only the id; name and phone stay null until set.
     */
    public AddressList(Long id) {
        this.id = id;
    }

    public AddressList(Long id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
