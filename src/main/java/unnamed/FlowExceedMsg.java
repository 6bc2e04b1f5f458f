/*
 * Plain holder for one stored message row. It has fifteen private fields, a getter and setter for
 * each, a no-argument constructor that leaves every field null, and a full constructor that sets
 * them all. FlowExceedMsgManager saves, queries and deletes these objects through
 * FlowExceedMsgDao; the holder itself has no logic or checks.
 */
package unnamed;

public class FlowExceedMsg {

    /**
     * Boxed Long, so it may be null; FlowExceedMsgManager.deleteMessages matches rows on the id
     * property together with the phone.
     */
    private Long id;
    private String title;
    private String phone;
    private String msgType;
    private String content;
    private String url;
    private String status;
    /**
     * Boxed like id, so a message may have no time; no unit is fixed here.
     */
    private Long time;
    private String sender;
    /**
     * Kept as text, so nothing here checks that it holds a number.
     */
    private String sortOrder;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    /**
     * extra1 to extra5 are read and written only through their accessors and the full constructor
     * in this document.
     */
    private String extra5;

    public FlowExceedMsg() {
    }

    /**
     * Arguments are assigned strictly in declaration order; swapping two String arguments at a
     * call site still compiles but stores the values in the wrong fields.
     */
    public FlowExceedMsg(Long id, String title, String phone, String msgType, String content, String url, String status, Long time, String sender, String sortOrder, String extra1, String extra2, String extra3, String extra4, String extra5) {
        this.id = id;
        this.title = title;
        this.phone = phone;
        this.msgType = msgType;
        this.content = content;
        this.url = url;
        this.status = status;
        this.time = time;
        this.sender = sender;
        this.sortOrder = sortOrder;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

}
