/*
 * Stand-in for the video billing SDK: a subscription request.
 */
package cn.valrerex.sdk.pay.bean;

import cn.valrerex.sdk.pay.bean.sales.GoodsService;

import java.util.List;
import java.util.Map;

public class SubscribeInfo {

	private String userId;
	private String usernum;
	private String accessToken;
	private String externalOrderId;
	private GoodsService.ServiceInfo serviceInfo;
	private boolean prolongAuthSupport;
	private boolean autoSubscription;
	private PayInfo payInfo;
	private GoodsService.DeliveryItem mainDeliveryItem;
	private List<GoodsService.DeliveryItem> extDeliveryItems;
	private Goods goods;
	private Map<String, Object> extInfo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsernum() {
		return usernum;
	}

	public void setUsernum(String usernum) {
		this.usernum = usernum;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExternalOrderId() {
		return externalOrderId;
	}

	public void setExternalOrderId(String externalOrderId) {
		this.externalOrderId = externalOrderId;
	}

	public GoodsService.ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(GoodsService.ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public boolean isProlongAuthSupport() {
		return prolongAuthSupport;
	}

	public void setProlongAuthSupport(boolean prolongAuthSupport) {
		this.prolongAuthSupport = prolongAuthSupport;
	}

	public boolean isAutoSubscription() {
		return autoSubscription;
	}

	public void setAutoSubscription(boolean autoSubscription) {
		this.autoSubscription = autoSubscription;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public GoodsService.DeliveryItem getMainDeliveryItem() {
		return mainDeliveryItem;
	}

	public void setMainDeliveryItem(GoodsService.DeliveryItem mainDeliveryItem) {
		this.mainDeliveryItem = mainDeliveryItem;
	}

	public List<GoodsService.DeliveryItem> getExtDeliveryItems() {
		return extDeliveryItems;
	}

	public void setExtDeliveryItems(List<GoodsService.DeliveryItem> extDeliveryItems) {
		this.extDeliveryItems = extDeliveryItems;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public Map<String, Object> getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(Map<String, Object> extInfo) {
		this.extInfo = extInfo;
	}
}
