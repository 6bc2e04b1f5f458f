/*
 * Plain holder for a user's contact and identity details, with no validation or formatting.
 */
package unnamed;

public class UserInfo2 {

    private String phone;      // 手机
    private String name;       // 姓名
    private String idNumber;   // 身份证号
    private String address;    // 住址
    private String email;      // Email

    /**
     * name, idNumber and email have setters only, so other code cannot read them back through this
     * type.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
