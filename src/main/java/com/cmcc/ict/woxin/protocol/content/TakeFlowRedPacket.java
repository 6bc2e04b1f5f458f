/*
 * Immutable Wire protobuf message for claiming a data-traffic red packet. It carries the phone
 * number that receives the verification code, the packet number sn and the SMS code, and unlike
 * most sibling messages it has no access token. Values reach the message through the public
 * constructor or through Builder.build(), which first rejects any null required field. equals and
 * the cached hashCode cover the three fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 领取流量红包
 */
public final class TakeFlowRedPacket extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_SN = "";
    public static final String DEFAULT_SMSCODE = "";

    /**
     * 接收验证码的手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 流量红包编号
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String sn;

    /**
     * 短信验证码
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String smsCode;

    /**
     * Argument order is cellphone, sn, smsCode, matching tags 1 to 3; all three are Strings, so a
     * mix-up is not caught by the compiler.
     */
    public TakeFlowRedPacket(String cellphone, String sn, String smsCode) {
        this.cellphone = cellphone;
        this.sn = sn;
        this.smsCode = smsCode;
    }

    private TakeFlowRedPacket(Builder builder) {
        this(builder.cellphone, builder.sn, builder.smsCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TakeFlowRedPacket)) return false;
        TakeFlowRedPacket o = (TakeFlowRedPacket) other;
        // Two messages that differ only in smsCode are unequal, since all three fields are
        // compared.
        return equals(cellphone, o.cellphone)
                && equals(sn, o.sn)
                && equals(smsCode, o.smsCode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cellphone "a" (97), sn and smsCode null gives 97*37*37 = 132793. The result is
            // cached unless it comes out as 0.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (sn != null ? sn.hashCode() : 0);
            result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TakeFlowRedPacket> {

        public String cellphone;
        public String sn;
        public String smsCode;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message, for example to resend with a new smsCode. A
         * null message leaves all three fields null.
         */
        public Builder(TakeFlowRedPacket message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.sn = message.sn;
            this.smsCode = message.smsCode;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder sn(String sn) {
            this.sn = sn;
            return this;
        }

        public Builder smsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        @Override
        public TakeFlowRedPacket build() {
            // Throws if cellphone, sn or smsCode is still null.
            checkRequiredFields();
            return new TakeFlowRedPacket(this);
        }
    }

}
