/*
 * Defines an immutable Wire protocol-buffer message holding two required strings, cellphone at tag
 * 1 and accessToken at tag 2. Values reach it either directly through the public constructor or
 * through the nested Builder, whose chained setters fill public fields and whose build() checks
 * that both are present before constructing. equals compares the pair field by field, and hashCode
 * computes a 37-based combination once and caches it in the inherited field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBindingLisenceinfo extends Message {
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

   public GetBindingLisenceinfo(String cellphone, String accessToken) {
      this.cellphone = cellphone;
      this.accessToken = accessToken;
   }

   private GetBindingLisenceinfo(Builder builder) {
      this(builder.cellphone, builder.accessToken);
      // setBuilder follows the this(...) call, so the fields are already assigned from the builder
      // by the time it runs.
      this.setBuilder(builder);
   }

   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof GetBindingLisenceinfo)) {
         return false;
      } else {
         GetBindingLisenceinfo o = (GetBindingLisenceinfo)obj;
         return this.equals(this.cellphone, o.cellphone) && this.equals(this.accessToken, o.accessToken);
      }
   }

   public int hashCode() {
      int result = this.hashCode;
      // For example, cellphone "b" (98) and accessToken "a" (97) give 98*37+97 = 3723, which is
      // then cached; a result of exactly 0 stays uncached.
      if(result == 0) {
         int hash = this.cellphone != null?this.cellphone.hashCode():0;
         hash = hash * 37 + (this.accessToken != null?this.accessToken.hashCode():0);
         result = hash;
         this.hashCode = hash;
      }

      return result;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<GetBindingLisenceinfo> {
      public String cellphone;
      public String accessToken;

      public Builder() {
      }

      public Builder(GetBindingLisenceinfo message) {
         super(message);
         if(message != null) {
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
         }

      }

      public GetBindingLisenceinfo.Builder cellphone(String cellphone) {
         this.cellphone = cellphone;
         return this;
      }

      public GetBindingLisenceinfo.Builder accessToken(String accessToken) {
         this.accessToken = accessToken;
         return this;
      }

      public GetBindingLisenceinfo build() {
         // Both fields are REQUIRED, so a builder left without cellphone or accessToken is stopped
         // here instead of producing a message.
         this.checkRequiredFields();
         return new GetBindingLisenceinfo(this);
      }
   }
}
