/*
 * Holds the cellphone, password and oldPassword strings for an UpdatePassword message until build
 * turns them into the message. Fields start null unless copied from an existing message, and
 * setters return the builder for chaining.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UpdatePassword$Builder extends Message$Builder<UpdatePassword> {
  
  public String cellphone;
  public String password;
  public String oldPassword;
  
  public UpdatePassword$Builder() {
  }
  
  public UpdatePassword$Builder(UpdatePassword updatePassword) {
    super(updatePassword);
    // With a null message nothing is copied and all three fields remain null.
    if (updatePassword != null) {
      this.cellphone = updatePassword.cellphone;
      this.password = updatePassword.password;
      this.oldPassword = updatePassword.oldPassword;
    } 
  }
  
  public UpdatePassword$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public UpdatePassword$Builder password(String password) {
    this.password = password;
    return this;
  }
  
  public UpdatePassword$Builder oldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
    return this;
  }
  
  @Override
  public UpdatePassword build() {
    this.checkRequiredFields();
    return new UpdatePassword(this);
  }
}
