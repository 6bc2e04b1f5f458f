/*
 * Package-private row of name, date, amount and status strings, all empty by default.
 */
package unnamed;

class PaymentRecordItem {

    public String name = "";
    public String date = "";
    public String amount = "";
    public String status = "";
}
