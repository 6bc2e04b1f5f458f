package com.fenvetix.cswiper6.bluetooth;

/**
 * A swiped magnetic stripe card, as the controller hands it to onDecodeCompleted.
 */
public class CardData {
	private String ksn;
	private String firstTrackData;
	private String secondThirdTrackData;
	private int track1Length;
	private int track2Length;
	private int track3Length;
	private String randomNumber;
	private String maskedPAN;
	private String expiryDate;

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public void setFirstTrackData(String firstTrackData) {
		this.firstTrackData = firstTrackData;
	}

	public void setSecondThirdTrackData(String secondThirdTrackData) {
		this.secondThirdTrackData = secondThirdTrackData;
	}

	public void setTrack1Length(int track1Length) {
		this.track1Length = track1Length;
	}

	public void setTrack2Length(int track2Length) {
		this.track2Length = track2Length;
	}

	public void setTrack3Length(int track3Length) {
		this.track3Length = track3Length;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

	public void setMaskedPAN(String maskedPAN) {
		this.maskedPAN = maskedPAN;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}
