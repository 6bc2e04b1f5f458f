/*
 * Serializable holder for a member's jid, icon and name strings, each null until its setter runs.
 * The setters store values without any check.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;

public class MemberData implements Serializable  {

    private static final long serialVersionUID = 1L;
    private String jid;
    private String icon;
    private String name;
    public String getIcon() {
        return icon;
    }
    public String getJid() {
        return jid;
    }
    public String getName() {
        return name;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setJid(String jid) {
        this.jid = jid;
    }
    public void setName(String name) {
        this.name = name;
    }


}
