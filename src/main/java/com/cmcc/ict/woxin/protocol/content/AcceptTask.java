/*
 * Immutable Wire protocol-buffer message that carries three required strings: a cellphone, an
 * access token and a task id. Callers fill the nested Builder with chained setters and then call
 * build(), which refuses a message with any required field still null and copies the builder's
 * fields through the private constructor. equals and hashCode both use the same three fields, so
 * equal messages always hash alike.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AcceptTask extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TASKID = "";

    /**
     * Tags 1 to 3 fix each field's position on the wire, and the REQUIRED label is what
     * checkRequiredFields in build() enforces.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String taskId;

    /**
     * Stores the arguments as given with no checks; only build() verifies required fields, so a
     * null passed here stays null.
     */
    public AcceptTask(String cellphone, String accessToken, String taskId) {
       this.cellphone = cellphone;
       this.accessToken = accessToken;
       this.taskId = taskId;
    }

    private AcceptTask(Builder builder) {
       this(builder.cellphone, builder.accessToken, builder.taskId);
       // setBuilder runs after the fields are assigned and hands the state that the base Message
       // keeps on the builder to this message.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       if (!(other instanceof AcceptTask)) return false;
       AcceptTask o = (AcceptTask)other;
       return equals(cellphone, o.cellphone)
               && equals(accessToken, o.accessToken)
               && equals(taskId, o.taskId);
    }

    @Override
    public int hashCode() {
       // The inherited hashCode field caches the result, with 0 meaning not yet computed. The
       // result is cellphone*1369 + accessToken*37 + taskId in wrapping int arithmetic; for
       // example, cellphone "a" (97) with the rest null gives 97*1369 = 132793. An all-null
       // message hashes to 0 and is recomputed on every call.
       int result = hashCode;
       if (result == 0) {
           result = cellphone != null ? cellphone.hashCode() : 0;
           result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
           result = result * 37 + (taskId != null ? taskId.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AcceptTask> {

       public String cellphone;
       public String accessToken;
       public String taskId;

       public Builder() {
       }

       public Builder(AcceptTask message) {
           super(message);
           // super(message) must come first in Java, so the null check follows it; a null message
           // leaves every field null, as the no-argument constructor does.
           if (message == null) return;
           this.cellphone = message.cellphone;
           this.accessToken = message.accessToken;
           this.taskId = message.taskId;
       }

       public Builder cellphone(String cellphone) {
           this.cellphone = cellphone;
           return this;
       }

       public Builder accessToken(String accessToken) {
           this.accessToken = accessToken;
           return this;
       }

       public Builder taskId(String taskId) {
           this.taskId = taskId;
           return this;
       }

       /**
        * Build {@link AcceptTask}
        *
        * @return 返回AcceptTask对象.
        */
       @Override
       public AcceptTask build() {
           // Throws if any of the three REQUIRED fields is still null, so no message leaves here
           // with one missing.
           checkRequiredFields();
           return new AcceptTask(this);
       }
    }
}
