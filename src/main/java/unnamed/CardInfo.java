/*
 * Serializable holder for card values, kept as hex or digit strings rather than parsed numbers.
 * NfcCardReader.readCardSerial fills the first group from its 0x85 file read and its 3F01 select
 * response, and each value is a fixed-offset slice of those responses. A second, independent group
 * for the wristband top-up screen is declared further down. No accessor checks or converts
 * anything.
 */
package unnamed;

import java.io.Serializable;

public class CardInfo implements Serializable {

    private String issuerCode;         // 发卡方代码
    private String deviceId;           // 缩位设备号
    private String cardSerial;         // 卡内流水号
    /**
     * Set by readCardSerial to only two hex characters (one byte) of the 3F01 select response.
     */
    private String cardUid;            // 卡内码
    private String cardType;           // 应用类型
    private String chipVersion;        // 芯片版本号
    /**
     * Set by readCardSerial to eight raw hex characters followed by the next four bytes converted
     * to decimal and passed through HexUtil.padLeft with width 8; e.g. 0A0B0C0D then 000001F4
     * gives 0A0B0C0D followed by 500 padded to 8 characters.
     */
    private String statusCode;         // 应用状态码
    private String issueDate;          // 应用启用日期
    /**
     * This date and issueDate each receive a single byte (two hex characters) from readCardSerial,
     * not a full date.
     */
    private String expiryDate;         // 应用截止日期
    private String balanceLimit;       // 非接金额上限
    /**
     * Twelve hex characters copied unchanged; NfcCardReader.readBalance reads the purse balance
     * with a separate command and does not touch this field.
     */
    private String balance;            // 序列号及余额信息
    private String depositCode;        // 押金代码
    private String sequenceNo;         // 流水号

    public String getCardUid() {
        return cardUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    // 发卡方代码
    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    // 卡内流水号
    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    // 应用类型
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    // 芯片版本号
    public String getChipVersion() {
        return chipVersion;
    }

    public void setChipVersion(String chipVersion) {
        this.chipVersion = chipVersion;
    }

    // 应用状态码
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }


    // 启用日期
    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    // 应用截止日期
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    // 设置余额限制
    public void setBalanceLimit(String balanceLimit) {
        this.balanceLimit = balanceLimit;
    }

    // 设置余额
    public void setBalance(String balance) {
        this.balance = balance;
    }

    // 设置押金代码
    public void setDepositCode(String depositCode) {
        this.depositCode = depositCode;
    }

    //返回设备号
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // 蓝牙手环卡片信息 (the wristband's top-up screen: card file 0x85 and the application's FCI)
    private String cardId, validDate, areaCode, cardNumber, appVersion, appStatus, startDate, issuerInfo,
            reservedData, failedBalance, keyVersion;

    /**
     * cardId through keyVersion are plain storage with no parsing in this class, so their length
     * and format depend entirely on the caller.
     */
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setIssuerInfo(String issuerInfo) {
        this.issuerInfo = issuerInfo;
    }

    public void setReservedData(String reservedData) {
        this.reservedData = reservedData;
    }

    public void setFailedBalance(String failedBalance) {
        this.failedBalance = failedBalance;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }
}
