/*
 * Plain holder for one stored target row. It has eleven private fields with a getter and setter
 * each, plus a no-argument constructor and one that sets every field. GoldStealTargetManager
 * persists and lists these objects through GoldStealTargetDao.
 */
package unnamed;

public class GoldStealTarget {

    private Long id;
    /**
     * The only primitive field, so it is never null and starts at 0 after the no-argument
     * constructor.
     */
    private int type;
    private String name;
    private String account;
    private String province;
    private String city;
    /**
     * Boxed Double, so an amount may be absent, and unboxing a null amount would throw.
     */
    private Double amount;
    private Long time;
    private String sender;
    private String extra1;
    /**
     * extra1 and extra2 are touched only by their accessors and the full constructor in this
     * document.
     */
    private String extra2;

    public GoldStealTarget() {
    }

    /**
     * Assigns each argument in declaration order; id, amount and time accept null, while type does
     * not.
     */
    public GoldStealTarget(Long id, int type, String name, String account, String province, String city, Double amount, Long time, String sender, String extra1, String extra2) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.account = account;
        this.province = province;
        this.city = city;
        this.amount = amount;
        this.time = time;
        this.sender = sender;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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

}
