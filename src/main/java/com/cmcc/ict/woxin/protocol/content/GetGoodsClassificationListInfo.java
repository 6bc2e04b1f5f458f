/*
 * Holds one immutable Wire protobuf message of fourteen required string fields that together
 * describe a caller, an area and a search: the caller's phone and token, city and county codes
 * with names, a keyword, two trade values, a circle's centre and radius, and the user's
 * coordinates. Callers fill the nested Builder through chained setters and call build(). build()
 * rejects the builder if any field is unset, then the private constructor copies the values into
 * final fields. equals and hashCode cover every field in tag order, and the hash is cached on the
 * base Message once computed.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetGoodsClassificationListInfo extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_CITYCODE = "";
    public static final String DEFAULT_CITYNAME = "";
    public static final String DEFAULT_COUNTYCODE = "";
    public static final String DEFAULT_COUNTYNAME = "";
    public static final String DEFAULT_KEYWORD = "";
    public static final String DEFAULT_FIRSTTRADE = "";
    public static final String DEFAULT_SECONDTRADE = "";
    public static final String DEFAULT_CIRCLEX = "";
    public static final String DEFAULT_CIRCLEY = "";
    public static final String DEFAULT_CIRCLERADIUS = "";
    public static final String DEFAULT_USERX = "";
    public static final String DEFAULT_USERY = "";

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 14 are the keys written on the wire. Changing a number or a label breaks agreement
     * with peers that still encode the old schema.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Datatype.STRING, label = REQUIRED)
    public final String cityCode;

    @ProtoField(tag = 4, type = Datatype.STRING, label = REQUIRED)
    public final String cityName;

    @ProtoField(tag = 5, type = Datatype.STRING, label = REQUIRED)
    public final String countyCode;

    @ProtoField(tag = 6, type = Datatype.STRING, label = REQUIRED)
    public final String countyName;

    @ProtoField(tag = 7, type = Datatype.STRING, label = REQUIRED)
    public final String keyword;

    @ProtoField(tag = 8, type = Datatype.STRING, label = REQUIRED)
    public final String firstTrade;

    @ProtoField(tag = 9, type = Datatype.STRING, label = REQUIRED)
    public final String secondTrade;

    @ProtoField(tag = 10, type = Datatype.STRING, label = REQUIRED)
    public final String circleX;

    @ProtoField(tag = 11, type = Datatype.STRING, label = REQUIRED)
    public final String circleY;

    @ProtoField(tag = 12, type = Datatype.STRING, label = REQUIRED)
    public final String circleRadius;

    @ProtoField(tag = 13, type = Datatype.STRING, label = REQUIRED)
    public final String userX;

    @ProtoField(tag = 14, type = Datatype.STRING, label = REQUIRED)
    public final String userY;

    /**
     * Unlike build(), this constructor runs no required-field check, so any argument may be null
     * and is stored as given.
     */
    public GetGoodsClassificationListInfo( String cellphone,  String accessToken,
             String cityCode,  String cityName,
             String countyCode,  String countyName,
             String keyword,  String firstTrade,
             String secondTrade,  String circleX,
             String circleY,  String circleRadius,
             String userX,  String userY)
    {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.countyCode = countyCode;
        this.countyName = countyName;
        this.keyword = keyword;
        this.firstTrade = firstTrade;
        this.secondTrade = secondTrade;
        this.circleX = circleX;
        this.circleY = circleY;
        this.circleRadius = circleRadius;
        this.userX = userX;
        this.userY = userY;
    }

    /**
     * Java requires the this(...) call to come first, so the fields are already set when
     * setBuilder runs on the finished values.
     */
    private GetGoodsClassificationListInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.cityCode,
            builder.cityName, builder.countyCode, builder.countyName,
            builder.keyword, builder.firstTrade, builder.secondTrade,
            builder.circleX, builder.circleY, builder.circleRadius,
            builder.userX, builder.userY );

        // Hands the builder to the base Message so that data held by the builder beyond the
        // declared fields, such as unknown fields, stays with the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        // instanceof is false for null and for any other message type, so those return false
        // before any field is read.
        if (!(object instanceof GetGoodsClassificationListInfo)) return false;
        GetGoodsClassificationListInfo o = (GetGoodsClassificationListInfo) object;
        // Uses the base Message's null-safe two-argument equals, so two null fields count as
        // equal. The && chain stops at the first differing field. A field added to the class must
        // be added here and in hashCode together.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(cityCode, o.cityCode)
                && equals(cityName, o.cityName)
                && equals(countyCode, o.countyCode)
                && equals(countyName, o.countyName)
                && equals(keyword, o.keyword)
                && equals(firstTrade, o.firstTrade)
                && equals(secondTrade, o.secondTrade)
                && equals(circleX, o.circleX)
                && equals(circleY, o.circleY)
                && equals(circleRadius, o.circleRadius)
                && equals(userX, o.userX)
                && equals(userY, o.userY);
    }

    @Override
    public int hashCode() {
        // Reads the hash cached on the base Message. A value of 0 means it has not been computed
        // yet.
        int result = hashCode;
        // A message whose real hash is 0, for example one with all fields null, is recomputed on
        // every call but still gives 0.
        if (result == 0) {
            // A null field contributes 0. For example, cellphone null and every other field null
            // leaves result at 0 after the fourteen steps.
            result = cellphone != null ? cellphone.hashCode( ) : 0;
            // Each step multiplies the total so far by 37 before adding the next field, so earlier
            // fields carry higher powers of 37. With fourteen fields the int overflows and wraps
            // silently, which is harmless because equal messages still wrap to the same value.
            result = result* 37+ (accessToken != null ? accessToken.hashCode( ) : 0);
            result = result* 37+ (cityCode != null ? cityCode.hashCode( ) : 0);
            result = result* 37+ (cityName != null ? cityName.hashCode( ) : 0);
            result = result* 37+ (countyCode != null ? countyCode.hashCode( ) : 0);
            result = result* 37+ (countyName != null ? countyName.hashCode( ) : 0);
            result = result* 37+ (keyword != null ? keyword.hashCode( ) : 0);
            result = result* 37+ (firstTrade != null ? firstTrade.hashCode( ) : 0);
            result = result* 37+ (secondTrade != null ? secondTrade.hashCode( ) : 0);
            result = result* 37+ (circleX != null ? circleX.hashCode( ) : 0);
            result = result* 37+ (circleY != null ? circleY.hashCode( ) : 0);
            result = result* 37+ (circleRadius != null ? circleRadius.hashCode( ) : 0);
            result = result* 37+ (userX != null ? userX.hashCode( ) : 0);
            result = result* 37+ (userY != null ? userY.hashCode( ) : 0);

            // Caching is sound because every field is final and String hashes never change.
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable, reusable accumulator with public fields. Values may be set directly or through
     * the chaining setters, and nothing is checked until build().
     */
    public static final class Builder extends Message.Builder<GetGoodsClassificationListInfo> {

        public  String cellphone;
        public  String accessToken;
        public  String cityCode;
        public  String cityName;
        public  String countyCode;
        public  String countyName;
        public  String keyword;
        public  String firstTrade;
        public  String secondTrade;
        public  String circleX;
        public  String circleY;
        public  String circleRadius;
        public  String userX;
        public  String userY;

        public Builder( ) {
            super( );
        }

        /**
         * Pre-fills the builder from an existing message so a copy can be altered without touching
         * the original.
         */
        public Builder(final GetGoodsClassificationListInfo message) {
            super(message);
            // super(message) has already run, and a null message leaves all fourteen fields null.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.cityCode = message.cityCode;
            this.cityName = message.cityName;
            this.countyCode = message.countyCode;
            this.countyName = message.countyName;
            this.keyword = message.keyword;
            this.firstTrade = message.firstTrade;
            this.secondTrade = message.secondTrade;
            this.circleX = message.circleX;
            this.circleY = message.circleY;
            this.circleRadius = message.circleRadius;
            this.userX = message.userX;
            this.userY = message.userY;
        }

        /**
         * Each setter stores its argument as given, including null, and returns this so calls can
         * be chained.
         */
        public final Builder cellphone(final String cellphone){
            this.cellphone = cellphone;
            return this;
        }

        public final Builder accessToken(final String accessToken){
            this.accessToken = accessToken;
            return this;
        }

        public final Builder cityCode(final String cityCode){
            this.cityCode = cityCode;
            return this;
        }

        public final Builder cityName(final String cityName){
            this.cityName = cityName;
            return this;
        }

        public final Builder countyCode(final String countyCode){
            this.countyCode = countyCode;
            return this;
        }

        public final Builder countyName(final String countyName){
            this.countyName = countyName;
            return this;
        }

        public final Builder keyword(final String keyword){
            this.keyword = keyword;
            return this;
        }

        public final Builder firstTrade(final String firstTrade){
            this.firstTrade = firstTrade;
            return this;
        }

        public final Builder secondTrade(final String secondTrade){
            this.secondTrade = secondTrade;
            return this;
        }

        public final Builder circleX(final String circleX){
            this.circleX = circleX;
            return this;
        }

        public final Builder circleY(final String circleY){
            this.circleY = circleY;
            return this;
        }

        public final Builder circleRadius(final String circleRadius){
            this.circleRadius = circleRadius;
            return this;
        }

        public final Builder userX(final String userX){
            this.userX = userX;
            return this;
        }

        public final Builder userY(final String userY){
            this.userY = userY;
            return this;
        }

        @Override
        public GetGoodsClassificationListInfo build() {
            // The base builder fails if any REQUIRED field is still null. An empty string counts
            // as set, since only null is checked.
            checkRequiredFields();
            // The new message copies the current values, so later setter calls on this builder do
            // not change messages already built.
            return new GetGoodsClassificationListInfo(this);
        }
    }
}
