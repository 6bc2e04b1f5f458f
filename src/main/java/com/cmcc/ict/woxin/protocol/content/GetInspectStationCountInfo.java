/*
 * Holds an immutable Wire protobuf message of four required strings, named carNum, carType,
 * stationId and inspectTime, under tags 1 to 4. Callers either use the public constructor, which
 * stores values unchecked, or fill the Builder and call build(), which fails unless all four are
 * non-null. equals compares the four fields in tag order, and hashCode folds them with a factor of
 * 37 and caches the result on the base Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetInspectStationCountInfo extends Message {

    public static final String DEFAULT_CARNUM = "";
    public static final String DEFAULT_CARTYPE = "";
    public static final String DEFAULT_STATIONID = "";
    public static final String DEFAULT_INSPECTTIME = "";

    private static final long serialVersionUID = 0L;

    /**
     * These tag numbers and REQUIRED labels define the encoded form, and checkRequiredFields
     * relies on the labels when build() runs.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String carNum;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String carType;

    @ProtoField(tag = 3, type = Datatype.STRING, label = REQUIRED)
    public final String stationId;

    @ProtoField(tag = 4, type = Datatype.STRING, label = REQUIRED)
    public final String inspectTime;

    /**
     * Skips validation, so null values passed here stay in the message.
     */
    public GetInspectStationCountInfo( String carNum,  String carType,
             String stationId,  String inspectTime)
    {
        this.carNum = carNum;
        this.carType = carType;
        this.stationId = stationId;
        this.inspectTime = inspectTime;
    }

    private GetInspectStationCountInfo(Builder builder) {
        // Copies the builder's four values, then setBuilder keeps any extra builder data, such as
        // unknown fields, with the new message.
        this(builder.carNum, builder.carType, builder.stationId, builder.inspectTime);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof GetInspectStationCountInfo)) return false;
        GetInspectStationCountInfo o = (GetInspectStationCountInfo) object;
        // Evaluated left to right, so a carNum mismatch decides the result without reading the
        // other fields.
        return equals(carNum, o.carNum)
                && equals(carType, o.carType)
                && equals(stationId, o.stationId)
                && equals(inspectTime, o.inspectTime);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The combined value is h1*50653 + h2*1369 + h3*37 + h4 in wrapping int arithmetic.
            // For example, one-letter values "a" to "d" (hashes 97 to 100) give 4913341 + 134162 +
            // 3663 + 100 = 5051266.
            result = carNum != null ? carNum.hashCode( ) : 0;
            result = result*37+ (carType != null ? carType.hashCode( ) : 0);
            result = result*37+ (stationId != null ? stationId.hashCode( ) : 0);
            result = result*37+ (inspectTime != null ? inspectTime.hashCode( ) : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetInspectStationCountInfo> {

        public String carNum;
        public String carType;
        public String stationId;
        public String inspectTime;

        public Builder( ) {
            super( );
        }

        /**
         * A null message returns early with all four fields null. Otherwise each value is copied
         * so the builder can be edited independently.
         */
        public Builder(final GetInspectStationCountInfo message) {
            super(message);
            if (message == null) return;
            this.carNum = message.carNum;
            this.carType = message.carType;
            this.stationId = message.stationId;
            this.inspectTime = message.inspectTime;
        }

        public final Builder carNum(final String carNum){
            this.carNum = carNum;
            return this;
        }

        public final Builder carType(final String carType){
            this.carType = carType;
            return this;
        }

        public final Builder stationId(final String stationId){
            this.stationId = stationId;
            return this;
        }

        public final Builder inspectTime(final String inspectTime){
            this.inspectTime = inspectTime;
            return this;
        }

        @Override
        public GetInspectStationCountInfo build() {
            // Throws while any of the four fields is null. The builder stays usable, and each
            // successful call returns a new message.
            checkRequiredFields();
            return new GetInspectStationCountInfo(this);
        }
    }
}
