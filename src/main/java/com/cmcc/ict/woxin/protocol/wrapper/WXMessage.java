/*
 * Immutable Wire protobuf envelope of four required strings (message type, creation time, content
 * and version), built either directly or through its Builder, which validates them first. The
 * content is carried as an opaque string. equals compares all four fields in declaration order,
 * and hashCode folds them with a factor of 37 and caches the result in the inherited field.
 */
package com.cmcc.ict.woxin.protocol.wrapper;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class WXMessage extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MSGTYPE = "";
    public static final String DEFAULT_CREATETIME = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_VERSION = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String msgType;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String createTime;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String content;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String version;

    /**
     * Takes the values as given, without the required-field check or the unknown-field copy that
     * the builder path performs.
     */
    public WXMessage(String msgType, String createTime, String content, String version) {
        this.msgType = msgType;
        this.createTime = createTime;
        this.content = content;
        this.version = version;
    }

    private WXMessage(Builder builder) {
        // Delegates to the public constructor, then setBuilder attaches the builder's unknown
        // fields to the message.
        this(builder.msgType, builder.createTime, builder.content, builder.version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WXMessage)) return false;
        WXMessage o2 = (WXMessage) o;
        return equals(msgType, o2.msgType)
                && equals(createTime, o2.createTime)
                && equals(content, o2.content)
                && equals(version, o2.version);
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed. For fields a, b, c and d the value is ((h(a)*37
        // + h(b))*37 + h(c))*37 + h(d), with null counting as 0, so an all-null message hashes to
        // 0 and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = msgType != null ? msgType.hashCode() : 0;
            result = result * 37 + (createTime != null ? createTime.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<WXMessage> {

        public String msgType;
        public String createTime;
        public String content;
        public String version;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a copy can be altered; a null message
         * leaves every field null.
         */
        public Builder(WXMessage message) {
            super(message);
            if (message == null) return;
            this.msgType = message.msgType;
            this.createTime = message.createTime;
            this.content = message.content;
            this.version = message.version;
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder createTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        @Override
        public WXMessage build() {
            // Throws if any of the four REQUIRED fields is null, so all of them must be set before
            // build().
            checkRequiredFields();
            return new WXMessage(this);
        }
    }
}
