/*
 * Mutable, serializable record of one bound bank card: bank identity, card number, signing and
 * binding state, limits, risk mark and whether it is selected. Each value is a plain string field
 * behind a getter and setter, apart from the public boolean selected, and no method validates or
 * parses anything. The copy constructor clones all fields from another instance so a caller can
 * edit the copy without touching the source, and the no-argument constructor leaves every field
 * null and selected false.
 */
package com.cmcc.mocam.publiclib.data;

import java.io.Serializable;

public class RECInfo  implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class; changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -4965870465299921373L;

    /**
     * Paired string codes, "1" for required and "0" for not required. This class never compares
     * them against its fields, so callers do that themselves.
     */
    public static final String SIGN_NEED_CVV = "1";
    public static final String SIGN_NOT_NEED_CVV = "0";
    public static final String SIGN_NEED_EXP_DATE = "1";
    public static final String SIGN_NOT_NEED_EXP_DATE = "0";


    private String bankNo;
    private String bankName;
    private String bankAgreementCode;
    private String cardNo;
    private String signFlag;
    private String channelStatus;
    private String signDate;
    private String payLimitStr;
    private String is_Security;//是否为银行限额单笔、单日卡
    
    private String bindType;
    private String bindFlag;
    private String cardType;
    private String supportCardType;
    private String smsType;
    private String signCVV;
    private String ablamt;//可用累计额
    private String signExpireDate;
    private String defaultCard;
    /**
     * The only field that is public and not a string. It defaults to false and is copied by the
     * copy constructor along with the rest.
     */
    public boolean selected;
	private String bankMobileNo;
	private String rskMark;
	private String rskMarkDate;

    /**
     * Recinfo拷贝构造函数
     * @param recinfo
     */
    public RECInfo(RECInfo recinfo) {
        // A null source yields an instance with every field null and selected false, the same as
        // the no-argument constructor. The copy is shallow, which is enough because each copied
        // value is an immutable String or a boolean.
        if (recinfo != null) {
            this.bindType = recinfo.bindType;
            this.bankNo = recinfo.bankNo;
            this.bankName = recinfo.bankName;
            this.bankAgreementCode = recinfo.bankAgreementCode;
            this.cardNo = recinfo.cardNo;
            this.bindFlag = recinfo.bindFlag;
            this.signFlag = recinfo.signFlag;
            this.defaultCard = recinfo.defaultCard;
            this.cardType = recinfo.cardType;
            this.supportCardType = recinfo.supportCardType;
            this.channelStatus = recinfo.channelStatus;
            this.signDate = recinfo.signDate;
            this.payLimitStr = recinfo.payLimitStr;
            this.smsType = recinfo.smsType;
            this.signCVV = recinfo.signCVV;
            this.signExpireDate = recinfo.signExpireDate;
            this.selected = recinfo.selected;
            this.bankMobileNo = recinfo.bankMobileNo;
            this.rskMark = recinfo.rskMark;
            this.rskMarkDate = recinfo.rskMarkDate;
            this.is_Security = recinfo.is_Security;
            this.ablamt = recinfo.ablamt;
        }
        
    }
    /**
     * Lets callers create an empty record and fill it through the setters, since the class also
     * declares a copy constructor.
     */
    public RECInfo() {
    }
    
    
    public String getIs_Security() {
		return is_Security;
	}

	public void setIs_Security(String is_Security) {
		this.is_Security = is_Security;
	}

	/**
	 * Like every accessor here, returns the stored reference unchanged, which is null if the
	 * setter was never called.
	 */
	public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * @return the bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName the bankName to set
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return the bankAgreementCode
     */
    public String getBankAgreementCode() {
        return bankAgreementCode;
    }

    /**
     * @param bankAgreementCode the bankAgreementCode to set
     */
    public void setBankAgreementCode(String bankAgreementCode) {
        this.bankAgreementCode = bankAgreementCode;
    }

    /**
     * @return the cardNo
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo the cardNo to set
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return the signFlag
     */
    public String getSignFlag() {
        return signFlag;
    }

    /**
     * @param signFlag the signFlag to set
     */
    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    /**
     * @return the channelStatus
     */
    public String getChannelStatus() {
        return channelStatus;
    }

    /**
     * @param channelStatus the channelStatus to set
     */
    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

	/**
	 * 获取签约日期
	 * @return the signDate
	 */
	public String getSignDate() {
		return signDate;
	}

	/**
	 * 设置签约日期
	 * @param signDate the signDate to set
	 */
	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	/**
	 * 获取支付额度
	 * @return the payLimitStr
	 */
	public String getPayLimitStr() {
		return payLimitStr;
	}

	/**
	 * 设置支付额度
	 * @param payLimitStr the payLimitStr to set
	 */
	public void setPayLimitStr(String payLimitStr) {
		this.payLimitStr = payLimitStr;
	}

    /**
     * @return the bindType
     */
    public String getBindType() {
        return bindType;
    }

    /**
     * @param bindType the bindType to set
     */
    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

	public String getBindFlag() {
		return bindFlag;
	}

	public void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}

	public String getDefaultCard() {
		return defaultCard;
	}

	public void setDefaultCard(String defaultCard) {
		this.defaultCard = defaultCard;
	}

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getSupportCardType() {
        return supportCardType;
    }

    public void setSupportCardType(String supportCardType) {
        this.supportCardType = supportCardType;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getSignCVV() {
        return signCVV;
    }

    public void setSignCVV(String signCVV) {
        this.signCVV = signCVV;
    }

	public String getSignExpireDate() {
		return signExpireDate;
	}

	public void setSignExpireDate(String signExpireDate) {
		this.signExpireDate = signExpireDate;
	}
    public void setBankMobileNo(String bankMobileNo) {
        this.bankMobileNo = bankMobileNo;
    }
    
    public String getBankMobileNo(){
        return this.bankMobileNo;
    }
    
    /**
     * These accessors spell RSK in upper case, so their names differ from the rskMark and
     * rskMarkDate fields they read and write.
     */
    public void setRSKMark(String rskMark) {
        this.rskMark = rskMark;
    }
    
    
    public String getRSKMark(){
        return this.rskMark;
    }
    
    
    
    public void setRSKMarkDate(String rskMarkDate){
        this.rskMarkDate = rskMarkDate;
    }
    
    public String getRSKMarkDate(){
        return this.rskMarkDate;
    }
    
    /**
     * Kept as text like payLimitStr. No numeric format is checked, so any parsing happens in
     * callers.
     */
    public void setAblamt(String ablamt){
    	this.ablamt = ablamt;
    }
    
    public String getAblamt(){
    	return this.ablamt;
    }

}
