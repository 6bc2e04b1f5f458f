/*
 * Holds what NfcCardReader.loadCardInfo parses from its 8050 response: card id and sequence
 * converted to decimal (sequence 0010 becomes 16), and type, version, expiry and status as raw hex
 * slices.
 */
package unnamed;

public class CardDetail {

    private String cardId;
    private String cardSeq;
    private String cardType;
    private String cardVersion;
    private String expireDate;
    private String cardStatus;


    /**
     * cardId has a setter but no getter, so code outside this class can write it but never read it
     * back.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
