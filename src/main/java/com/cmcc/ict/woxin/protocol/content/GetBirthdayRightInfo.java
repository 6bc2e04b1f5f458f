/*
 * Defines an immutable Wire protocol-buffer message made of two required strings, cellphone (tag
 * 1) and accessToken (tag 2). The nested Builder is filled through chained setters or copied from
 * an existing message, and its build() runs checkRequiredFields before handing the builder to the
 * private constructor. equality covers both fields, and the hash code is computed lazily and
 * cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBirthdayRightInfo extends Message {
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_ACCESSTOKEN = "";
   public static final String DEFAULT_CELLPHONE = "";
   @ProtoField(
      tag = 1,
      type = Datatype.STRING,
      label = Label.REQUIRED
   )
   public final String cellphone;
   @ProtoField(
      tag = 2,
      type = Datatype.STRING,
      label = Label.REQUIRED
   )
   public final String accessToken;

   public GetBirthdayRightInfo(String cellphone, String accessToken) {
      this.cellphone = cellphone;
      this.accessToken = accessToken;
   }

   private GetBirthdayRightInfo(Builder builder) {
      this(builder.cellphone, builder.accessToken);
      this.setBuilder(builder);
   }

   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof GetBirthdayRightInfo)) {
         return false;
      } else {
         GetBirthdayRightInfo o = (GetBirthdayRightInfo)obj;
         // Both fields go through Message's two-argument equals, so two messages that hold null in
         // the same field still compare equal.
         return this.equals(this.cellphone, o.cellphone) && this.equals(this.accessToken, o.accessToken);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // When both fields are null the hash stays 0, which matches the unset marker, so every call
      // recomputes it.
      if(result == 0) {
         int hash = this.cellphone != null?this.cellphone.hashCode():0;
         hash = hash * 37 + (this.accessToken != null?this.accessToken.hashCode():0);
         result = hash;
         this.hashCode = hash;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<GetBirthdayRightInfo> {
      public String cellphone;
      public String accessToken;

      public Builder() {
      }

      public Builder(GetBirthdayRightInfo message) {
         // super(message) runs first; the null check then guards the field copy, so a null message
         // yields an empty builder.
         super(message);
         if(message != null) {
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
         }

      }

      public GetBirthdayRightInfo.Builder cellphone(String cellphone) {
         this.cellphone = cellphone;
         return this;
      }

      public GetBirthdayRightInfo.Builder accessToken(String accessToken) {
         this.accessToken = accessToken;
         return this;
      }

      public GetBirthdayRightInfo build() {
         this.checkRequiredFields();
         return new GetBirthdayRightInfo(this);
      }
   }
}
