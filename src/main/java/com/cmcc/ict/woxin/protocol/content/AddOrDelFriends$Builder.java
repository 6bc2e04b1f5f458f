/*
 * Collects cellphone, accessToken, friends and type for an AddOrDelFriends message via chained
 * setters or a copy of an existing message, then constructs the message in build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AddOrDelFriends$Builder extends Message$Builder<AddOrDelFriends> {

  public String cellphone;
  public String accessToken;
  public String friends;
  public String type;

  public AddOrDelFriends$Builder() {
  }

  public AddOrDelFriends$Builder(AddOrDelFriends message) {
    super(message);
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.friends = message.friends;
    this.type = message.type;
  }

  public AddOrDelFriends$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  public AddOrDelFriends$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * The value is stored as given, as a single string; no splitting or checking happens here.
   */
  public AddOrDelFriends$Builder friends(String friends) {
    this.friends = friends;
    return this;
  }

  public AddOrDelFriends$Builder type(String type) {
    this.type = type;
    return this;
  }

  @Override
  public AddOrDelFriends build() {
    // Required fields are checked before construction, so a missing one stops build before new
    // AddOrDelFriends runs.
    checkRequiredFields();
    return new AddOrDelFriends(this);
  }
}
