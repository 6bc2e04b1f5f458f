/*
 * Holds one required cellphone string as an immutable Wire message, used as an entry in
 * GetNonFriendsState's item list. Equality and hashing depend on that field alone.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.Message$Datatype;
import com.squareup.wire.Message$Label;
import com.squareup.wire.ProtoField;

public final class GetNonFriendsState$ItemList extends Message
{
  public static final String DEFAULT_CELLPHONE = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1, type=Message$Datatype.STRING, label=Message$Label.REQUIRED)
  public final String cellphone;

  public GetNonFriendsState$ItemList(String cellphone)
  {
    this.cellphone = cellphone;
  }

  private GetNonFriendsState$ItemList(GetNonFriendsState$ItemList$Builder builder)
  {
    this(builder.cellphone);
    // setBuilder carries the builder's unknown fields into this message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof GetNonFriendsState$ItemList))
      return false;
    // Wire's static equals is null-safe, so two items whose cellphone is null compare equal.
    return equals(this.cellphone, ((GetNonFriendsState$ItemList)other).cellphone);
  }

  @Override
  public int hashCode()
  {
    // The hash is cached in the inherited field, where 0 means not yet computed. A null cellphone,
    // or one whose hash is 0, is therefore recomputed on every call.
    int i = this.hashCode;
    if (i == 0)
    {
      if (this.cellphone != null)
        i = this.cellphone.hashCode();
      else
        i = 0;
      this.hashCode = i;
    }
    return i;
  }
}
