/*
 * Payment row holder whose four text fields start as empty strings.
 */
package unnamed;

public class PaymentItem {
    public String title = "";
    public String subtitle = "";
    public String date = "";
    public String amount = "";
}
