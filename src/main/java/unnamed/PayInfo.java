/*
 * Plain holder for order fields such as merchant id, order number, status, pay type, amount,
 * title, message, url and token, along with a progress value and a result code. No setter
 * validates its input: each stores the value it is given, and each getter returns 0 or null until
 * the matching setter has been called.
 */
package unnamed;

public class PayInfo
{
	/**
	 * Progress is stored as any int; this class enforces no range on it.
	 */
	public int getProgress() {
        return this.progress;
    }

	public void setProgress(int progress) {
        this.progress = progress;
    }

	/**
	 * 设置返回码
	 * @param resultCode 返回码
	 */
	public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

	/**
	 * 获取商家号
	 * @return 商家号
	 */
	public String getMerchantId() {
        return this.merchantId;
    }

	/**
	 * 设置商家号
	 * @param merchantId 商家号
	 */
	public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

	/**
	 * 获取订单号
	 * @return 订单号
	 */
	public String getOrderNo() {
        return this.orderNo;
    }

	/**
	 * 设置订单号
	 * @param orderNo 订单号
	 */
	public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

	public int getPayType() {
        return this.payType;
    }

	public void setPayType(int payType) {
        this.payType = payType;
    }

	/**
	 * 获取订单状态
	 * @return 订单状态
	 */
	public int getStatus() {
        return this.status;
    }

	public void setStatus(int status) {
        this.status = status;
    }

	/**
	 * 获取金额
	 * @return 金额
	 */
	public int getAmount() {
        // The amount is an int with no unit or range check in this class.
        return this.amount;
    }

	public void setAmount(int amount) {
        this.amount = amount;
    }

	public String getTitle() {
        return this.title;
    }

	public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * 获取支付信息文本
	 * @return 支付信息文本
	 */
	public String getMessage() {
        return this.message;
    }

	public void setMessage(String message) {
        this.message = message;
    }
	
	/**
	 * 获取商家回调APP地址
	 * @return 商家回调APP地址
	 */
	public String getUrl() {
        return this.url;
    }

	public void setUrl(String url) {
        this.url = url;
    }

	/**
	 * 获取用户TOKEN
	 * @return 用户TOKEN
	 */
	public String getToken() {
        return this.token;
    }

	public void setToken(String token) {
        this.token = token;
    }

    private int resultCode;

    private String merchantId;

    private String orderNo;

    /**
     * Status and pay type are plain ints; this class does not define which values are allowed.
     */
    private int status;
    private int payType;
    private int amount;
    private int progress;
    private String title;
    private String message;
    private String url;
    private String token;
}
