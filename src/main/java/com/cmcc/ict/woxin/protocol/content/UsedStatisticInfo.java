/*
 * Immutable Wire protobuf message holding two required string fields, a module name and a times
 * count kept as text, with a Builder that collects the values and checks them before building.
 * Equality and hash both use the two fields, and the hash is cached in the inherited hashCode
 * field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UsedStatisticInfo extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MODULENAME = "";
    public static final String DEFAULT_TIMES = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String moduleName;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String times;

    /**
     * Direct construction skips setBuilder and the required-field check, so nulls are accepted
     * here and no unknown fields are attached.
     */
    public UsedStatisticInfo(String moduleName, String times) {
        this.moduleName = moduleName;
        this.times = times;
    }

    private UsedStatisticInfo(Builder builder) {
        this(builder.moduleName, builder.times);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UsedStatisticInfo)) return false;
        UsedStatisticInfo o2 = (UsedStatisticInfo) o;
        return equals(moduleName, o2.moduleName)
                && equals(times, o2.times);
    }

    @Override
    public int hashCode() {
        // The inherited field caches the hash, and zero means not yet computed, so a message whose
        // hash really is zero (both fields null) recomputes on every call. Otherwise the result is
        // hash(moduleName) * 37 + hash(times).
        int result = hashCode;
        if (result == 0) {
            result = moduleName != null ? moduleName.hashCode() : 0;
            result = result * 37 + (times != null ? times.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UsedStatisticInfo> {

        public String moduleName;
        public String times;

        public Builder() {
        }

        public Builder(UsedStatisticInfo message) {
            super(message);
            if (message == null) return;
            this.moduleName = message.moduleName;
            this.times = message.times;
        }

        public Builder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder times(String times) {
            this.times = times;
            return this;
        }

        @Override
        public UsedStatisticInfo build() {
            // Throws if moduleName or times is still null, since both are REQUIRED.
            checkRequiredFields();
            return new UsedStatisticInfo(this);
        }
    }
}
