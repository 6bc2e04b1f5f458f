/*
 * Stand-in for the video billing SDK: a service on sale for a content, with its payments and what it delivers.
 */
package cn.valrerex.sdk.pay.bean.sales;

import java.util.List;

public class GoodsService {

	private String resultCode;
	private ServiceInfo serviceInfo;
	private long lastPrice;
	private List<Payment> payments;
	private DeliveryItem mainDeliveryItem;
	private List<DeliveryItem> extDeliveryItems;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public long getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(long lastPrice) {
		this.lastPrice = lastPrice;
	}

	public List<Payment> getPayments() {
		return payments;
	}

	public void setPayments(List<Payment> payments) {
		this.payments = payments;
	}

	public DeliveryItem getMainDeliveryItem() {
		return mainDeliveryItem;
	}

	public void setMainDeliveryItem(DeliveryItem mainDeliveryItem) {
		this.mainDeliveryItem = mainDeliveryItem;
	}

	public List<DeliveryItem> getExtDeliveryItems() {
		return extDeliveryItems;
	}

	public void setExtDeliveryItems(List<DeliveryItem> extDeliveryItems) {
		this.extDeliveryItems = extDeliveryItems;
	}

	/** The service: id, name, renewal options. */
	public static class ServiceInfo {

		private String id;
		private String name;
		private boolean supportProlongAuth;
		private boolean autoSubscriptionSupport;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isSupportProlongAuth() {
			return supportProlongAuth;
		}

		public void setSupportProlongAuth(boolean supportProlongAuth) {
			this.supportProlongAuth = supportProlongAuth;
		}

		public boolean isAutoSubscriptionSupport() {
			return autoSubscriptionSupport;
		}

		public void setAutoSubscriptionSupport(boolean autoSubscriptionSupport) {
			this.autoSubscriptionSupport = autoSubscriptionSupport;
		}
	}

	/** What the buyer gets, and its right to watch. */
	public static class DeliveryItem {

		private String id;
		private String name;
		private Authorization authorization;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Authorization getAuthorization() {
			return authorization;
		}

		public void setAuthorization(Authorization authorization) {
			this.authorization = authorization;
		}
	}

	/** How long a purchase lets the user watch (authType BOSS_MONTH, BOSS_PERIOD, ...). */
	public static class Authorization {

		private String authType;
		private long period;

		public String getAuthType() {
			return authType;
		}

		public void setAuthType(String authType) {
			this.authType = authType;
		}

		public long getPeriod() {
			return period;
		}

		public void setPeriod(long period) {
			this.period = period;
		}
	}
}
