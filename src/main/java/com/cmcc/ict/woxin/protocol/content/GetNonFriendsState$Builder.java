/*
 * Builds GetNonFriendsState messages with Wire, carrying cellphone, accessToken and a repeated
 * list of GetNonFriendsState$ItemList entries. The list is the only field with extra handling on
 * the way in.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

import java.util.List;

public final class GetNonFriendsState$Builder extends Message$Builder<GetNonFriendsState>
{
  public String accessToken;
  public String cellphone;
  public List<GetNonFriendsState$ItemList> itemList;

  public GetNonFriendsState$Builder()
  {
  }

  public GetNonFriendsState$Builder(GetNonFriendsState state)
  {
    super(state);
    if (state != null)
    {
      this.cellphone = state.cellphone;
      this.accessToken = state.accessToken;
      // copyOf gives the builder its own list, or null for a null source, so later edits leave the
      // source message untouched.
      this.itemList = GetNonFriendsState.copyOf(state.itemList);
    }
  }

  @Override
  public GetNonFriendsState build()
  {
    checkRequiredFields();
    return new GetNonFriendsState(this);
  }

  public GetNonFriendsState$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetNonFriendsState$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }

  public GetNonFriendsState$Builder itemList(List<GetNonFriendsState$ItemList> itemList)
  {
    // checkForNulls throws if any element is null and returns the given list itself, so the
    // caller's list is stored without a copy.
    this.itemList = checkForNulls(itemList);
    return this;
  }
}
