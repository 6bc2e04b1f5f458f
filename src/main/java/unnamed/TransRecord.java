/*
 * Holds one transaction log entry as hex substrings cut out by NfcCardReader.parseRecord. The
 * numbers at the end of the field comments give each field's length in hex characters, matching
 * the offsets used there. Nothing is converted, so amount and balanceAfter are still hex and
 * callers must parse them.
 */
package unnamed;

public class TransRecord {

    private String logId;             //日志顺序4
    private String terminalId;        //终端机号6
    private String transDate;         //交易日期8
    private String transTime;         //交易时间2
    private String transType;         //交易类型12
    private String amount;            //交易金额8
    private String balanceAfter;      //交易后余额6


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * logId, terminalId and transType have setters only.
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getBalanceAfter() {
        return balanceAfter;
    }

    public void setBalanceAfter(String balanceAfter) {
        this.balanceAfter = balanceAfter;
    }
}
