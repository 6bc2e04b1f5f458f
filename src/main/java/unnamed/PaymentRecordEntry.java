/*
 * Row of name, date and amount strings, each empty by default.
 */
package unnamed;

public class PaymentRecordEntry {
    public String name = "";
    public String date = "";
    public String amount = "";

    PaymentRecordEntry() {}
}
