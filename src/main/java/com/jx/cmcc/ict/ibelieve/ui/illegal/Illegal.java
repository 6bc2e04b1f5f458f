/*
 * Carries one traffic violation record as twenty string fields so it can pass between activities
 * as a Parcelable extra, which is how HomeIllegalPunishmentActivity reads it under "illegal".
 * writeToParcel writes every field in declaration order. The IllegalCreator held in CREATOR must
 * read them back in that same order, because a Parcel is read sequentially with no field names.
 * Values that look numeric, such as the fine and deducted points, stay strings and are displayed
 * verbatim.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.IllegalCreator;

public class Illegal implements Parcelable {
	/**
	 * Android finds the creator through a public static field named exactly CREATOR when
	 * unmarshalling, for example in getParcelableExtra, so renaming this field breaks reading
	 * Illegal extras.
	 */
	public static final Parcelable.Creator<Illegal> CREATOR = new IllegalCreator();
	//流水号
	private String serialNumber;
	//时间
	private String illegalTime;
	//地点
	private String illegalPlace;
	//代码
	private String illegalCode;
	//罚款
	private String fineAmount;
	//处理机关
	private String handlingOffice;
	//违法种类
	private String illegalCategory;
	//违法行为
	private String illegalAct;
	//处理状态
	private String processStatus;
	//收款人
	private String payee;
	//缴款截止日
	private String paymentDeadline;
	//联系
	private String contact;
	//备忘
	private String memo;
	//扣分
	private String deductedPoints;
	//本条
	private String lawArticle;
	//罚款备注
	private String penaltyNote;
	//民警姓名
	private String officerName;
	//处理机构
	private String agency;
	//备注
	private String remark;
	//记录时间
	private String recordTime;

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * This serial number is what HomeIllegalPunishmentActivity sends as "xh" when it asks to
	 * handle the violation.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getIllegalTime() {
		return illegalTime;
	}

	public void setIllegalTime(String illegalTime) {
		this.illegalTime = illegalTime;
	}

	public String getIllegalPlace() {
		return illegalPlace;
	}

	public void setIllegalPlace(String illegalPlace) {
		this.illegalPlace = illegalPlace;
	}

	public String getIllegalCode() {
		return illegalCode;
	}

	public void setIllegalCode(String illegalCode) {
		this.illegalCode = illegalCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getFineAmount() {
		return fineAmount;
	}

	public void setFineAmount(String fineAmount) {
		this.fineAmount = fineAmount;
	}

	public String getHandlingOffice() {
		return handlingOffice;
	}

	public void setHandlingOffice(String handlingOffice) {
		this.handlingOffice = handlingOffice;
	}

	public String getIllegalAct() {
		return illegalAct;
	}
	
	public void setIllegalCategory(String illegalCagegory) {
		this.illegalCategory = illegalCagegory;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public void setIllegalAct(String illegalAct) {
		this.illegalAct = illegalAct;
	}

	public String getDeductedPoints() {
		return deductedPoints;
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}

	public String getLawArticle() {
		return lawArticle;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getOfficerName() {
		return officerName;
	}

	public void setPaymentDeadline(String paymentDeadline) {
		this.paymentDeadline = paymentDeadline;
	}

	public String getAgency() {
		return agency;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getRemark() {
		return remark;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setDeductedPoints(String deductedPoints) {
		this.deductedPoints = deductedPoints;
	}

	public void setLawArticle(String lawArticle) {
		this.lawArticle = lawArticle;
	}

	public void setPenaltyNote(String penaltyNote) {
		this.penaltyNote = penaltyNote;
	}

	public void setOfficerName(String officerName) {
		this.officerName = officerName;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serialNumber);
		dest.writeString(illegalTime);
		dest.writeString(illegalPlace);
		dest.writeString(illegalCode);
		dest.writeString(fineAmount);
		dest.writeString(handlingOffice);
		dest.writeString(illegalCategory);
		dest.writeString(illegalAct);
		dest.writeString(processStatus);
		dest.writeString(payee);
		dest.writeString(paymentDeadline);
		dest.writeString(contact);
		dest.writeString(memo);
		dest.writeString(deductedPoints);
		dest.writeString(lawArticle);
		dest.writeString(penaltyNote);
		dest.writeString(officerName);
		dest.writeString(agency);
		dest.writeString(remark);
		dest.writeString(recordTime);
	}

}
