/*
 * Gathers a cellphone number and four device descriptors (system, version, vendor and model) for a
 * HardwareInfo message. The values come from chained setters or are copied from an existing
 * message. Build checks required fields before the message constructor reads them straight from
 * this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class HardwareInfo$Builder extends Message$Builder<HardwareInfo> {

    public String cellphone;
    public String system;
    public String version;
    public String vendor;
    public String model;

    public HardwareInfo$Builder() {
    }

    public HardwareInfo$Builder(HardwareInfo message) {
        super(message);
        // Returning early on null leaves all five fields null, so a null message gives the same
        // empty builder as the no-arg constructor.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.system = message.system;
        this.version = message.version;
        this.vendor = message.vendor;
        this.model = message.model;
    }

    public HardwareInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public HardwareInfo$Builder system(String system) {
        this.system = system;
        return this;
    }

    public HardwareInfo$Builder version(String version) {
        this.version = version;
        return this;
    }

    public HardwareInfo$Builder vendor(String vendor) {
        this.vendor = vendor;
        return this;
    }

    public HardwareInfo$Builder model(String model) {
        this.model = model;
        return this;
    }

    @Override
    public HardwareInfo build() {
        checkRequiredFields();
        return new HardwareInfo(this);
    }

}
