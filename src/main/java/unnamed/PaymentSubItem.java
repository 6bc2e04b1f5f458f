/*
 * Name, code and remark holder whose fields start as empty strings.
 */
package unnamed;

public class PaymentSubItem {
    public String name = "";
    public String code = "";
    public String remark = "";
}
