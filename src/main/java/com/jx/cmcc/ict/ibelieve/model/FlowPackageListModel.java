package com.jx.cmcc.ict.ibelieve.model;

/**
 * A data package offered in the recommended-packages list, as the server describes it.
 */
public class FlowPackageListModel {
	private String data_max;
	private String data_min;
	private String detail;
	private String id;
	private String logo_url;
	private String name;
	private String order_percent;
	private String other_dimension;
	private String product_code;
	private String product_dimension;
	private String product_type;

	public void setData_max(String data_max) {
		this.data_max = data_max;
	}

	public String getData_min() {
		return data_min;
	}

	public void setData_min(String data_min) {
		this.data_min = data_min;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_percent() {
		return order_percent;
	}

	public void setOrder_percent(String order_percent) {
		this.order_percent = order_percent;
	}

	public void setOther_dimension(String other_dimension) {
		this.other_dimension = other_dimension;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public void setProduct_dimension(String product_dimension) {
		this.product_dimension = product_dimension;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
}
