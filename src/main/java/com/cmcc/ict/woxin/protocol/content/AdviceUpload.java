/*
 * Immutable Wire protocol-buffer message with nine string fields: five required (cellphone, name,
 * point, flag, feedback) and four optional (imageNames, deviceType, systemVersion, clientVersion).
 * A caller fills the nested Builder and calls build(), which rejects the message only when a
 * required field is null; the optional ones may stay null. The private constructor copies the
 * fields and attaches the builder's base state. equals and hashCode use all nine fields, the
 * optional ones included.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AdviceUpload extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_POINT = "";
    public static final String DEFAULT_FLAG = "";
    public static final String DEFAULT_FEEDBACK = "";
    public static final String DEFAULT_IMAGENAMES = "";
    public static final String DEFAULT_DEVICETYPE = "";
    public static final String DEFAULT_SYSTEMVERSION = "";
    public static final String DEFAULT_CLIENTVERSION = "";

    /**
     * Tags 1 to 5 are REQUIRED and are checked by build(); tags 6 to 9 have no label, so they are
     * optional and may be absent.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String name;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String point;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String flag;

    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String feedback;

    /**
     * 需要上传图片的名称
     */
    @ProtoField(tag = 6, type = STRING)
    public final String imageNames;

    /**
     * Optional like tags 6, 8 and 9: a null value passes build() and still takes part in equals
     * and hashCode.
     */
    @ProtoField(tag = 7, type = STRING)
    public final String deviceType;

    @ProtoField(tag = 8, type = STRING)
    public final String systemVersion;

    @ProtoField(tag = 9, type = STRING)
    public final String clientVersion;

    /**
     * Takes all nine values in tag order with no checks, so even required fields may be null when
     * a caller uses this directly.
     */
    public AdviceUpload(String cellphone, String name, String point, String flag, String feedback,  String imageNames, String deviceType, String systemVersion, String clientVersion) {
       this.cellphone = cellphone;
       this.name = name;
       this.point = point;
       this.flag = flag;
       this.feedback = feedback;
       this.imageNames = imageNames;
       this.deviceType = deviceType;
       this.systemVersion = systemVersion;
       this.clientVersion = clientVersion;
    }

    private AdviceUpload(Builder builder) {
       // The arguments follow the public constructor's order; since all are Strings, swapping two
       // would compile and mislabel a field.
       this(builder.cellphone, builder.name, builder.point, builder.flag, builder.feedback, builder.imageNames, builder.deviceType, builder.systemVersion, builder.clientVersion);
       // Called after the fields are assigned so the builder's base-class state goes onto the
       // finished message.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       // The instanceof test rejects null; two messages are equal only if all nine fields match,
       // so a different optional clientVersion makes them unequal.
       if (!(other instanceof AdviceUpload)) return false;
       AdviceUpload o = (AdviceUpload)other;
       return equals(cellphone, o.cellphone)
               && equals(name, o.name)
               && equals(point, o.point)
               && equals(flag, o.flag)
               && equals(feedback, o.feedback)
               && equals(imageNames, o.imageNames)
               && equals(deviceType, o.deviceType)
               && equals(systemVersion, o.systemVersion)
               && equals(clientVersion, o.clientVersion);
    }

    @Override
    public int hashCode() {
       // The hash is cached in the inherited field, with 0 meaning not computed. Nine
       // multiply-by-37-and-add steps give cellphone a weight of 37^8, which overflows int and
       // wraps, while clientVersion is added unweighted. With only clientVersion "a" set the
       // result is 97; with only deviceType "a" it is 97*37*37 = 132793. A total of 0 is never
       // cached.
       int result = hashCode;
       if (result == 0) {
           result = cellphone != null ? cellphone.hashCode() : 0;
           result = result * 37 + (name != null ? name.hashCode() : 0);
           result = result * 37 + (point != null ? point.hashCode() : 0);
           result = result * 37 + (flag != null ? flag.hashCode() : 0);
           result = result * 37 + (feedback != null ? feedback.hashCode() : 0);
           result = result * 37 + (imageNames != null ? imageNames.hashCode() : 0);
           result = result * 37 + (deviceType != null ? deviceType.hashCode() : 0);
           result = result * 37 + (systemVersion != null ? systemVersion.hashCode() : 0);
           result = result * 37 + (clientVersion != null ? clientVersion.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AdviceUpload> {

       public String cellphone;

       public String name;

       public String point;

       public String flag;

       public String feedback;

       public String imageNames;

       public String deviceType;

       public String systemVersion;

       public String clientVersion;

       public Builder() {
       }

       public Builder(AdviceUpload message) {
           super(message);
           // A null message leaves all nine builder fields null, like the no-argument constructor.
           if (message == null) return;
           // Copies all nine fields, optional ones included, so a rebuilt message keeps any
           // optional values already set.
           this.cellphone = message.cellphone;
           this.name = message.name;
           this.point = message.point;
           this.flag = message.flag;
           this.feedback = message.feedback;
           this.imageNames = message.imageNames;
           this.deviceType = message.deviceType;
           this.systemVersion = message.systemVersion;
           this.clientVersion = message.clientVersion;
       }

       public Builder cellphone(String cellphone) {
           this.cellphone = cellphone;
           return this;
       }

       public Builder name(String name) {
           this.name = name;
           return this;
       }

       public Builder point(String point) {
           this.point = point;
           return this;
       }

       public Builder flag(String flag) {
           this.flag = flag;
           return this;
       }

       public Builder feedback(String feedback) {
           this.feedback = feedback;
           return this;
       }

       public Builder imageNames(String imageNames) {
           this.imageNames = imageNames;
           return this;
       }

       public Builder deviceType(String deviceType) {
           this.deviceType = deviceType;
           return this;
       }

       public Builder systemVersion(String systemVersion) {
           this.systemVersion = systemVersion;
           return this;
       }

       public Builder clientVersion(String clientVersion) {
           this.clientVersion = clientVersion;
           return this;
       }

       @Override
       public AdviceUpload build() {
           // Checks only the five REQUIRED fields: for example, a builder with cellphone, name,
           // point, flag and feedback set but nothing else builds, while one missing feedback
           // throws.
           checkRequiredFields();
           return new AdviceUpload(this);
       }
    }
}
