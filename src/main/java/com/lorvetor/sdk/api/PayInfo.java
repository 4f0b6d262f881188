/*
 * Carries one purchase from the game through XwSDK.pay to the channel plugin. XwSDK sends price,
 * productId, productName, orderId, ext, roleId and serverId to order/create. It then stores the
 * reply's data object here as serverPayData and hands this same object to the plugin's pay.
 */
package com.lorvetor.sdk.api;

/**
 * 支付信息，serverPayData为XwSDK后台下单的应答(JSON)
 */
public class PayInfo {
	/**
	 * Sent to order/create as String.valueOf, so 600 becomes "600". The reply's money, not this
	 * field, is what goes to ReYunManager.
	 */
	private int price;
	private String productId;
	private String productName;
	/**
	 * Not sent to order/create. XwSDK.pay passes it only to ReYunManager.setPaymentStart.
	 */
	private int buyNum;
	private String orderId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String ext;
	/**
	 * Overwritten by XwSDK.pay with the JSON text of the reply's data object before the plugin's
	 * pay runs.
	 */
	private String serverPayData;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
