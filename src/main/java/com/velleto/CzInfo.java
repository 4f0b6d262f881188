/*
 * Holds role and payment details as string fields and mirrors most of them into request body
 * parameters of the RequestParams it extends. Each setter that has a key stores the field and then
 * calls put, which calls addBodyParameter. setProductName, setProductDes and setPartyName store
 * the field only. The constructor blanks every field and sets the fee type, so a new instance
 * already carries fee_type=CNY. Only getPartyName and setRoleLevel substitute defaults for empty
 * values.
 */
package com.velleto;

import android.net.Uri;
import android.text.TextUtils;

import com.velleto.utils.http.RequestParams;

public class CzInfo extends RequestParams {
    /**
     * Role action codes passed as the third argument of CzManager.updateRole.
     */
    public static final String ROLE_CREATE = "1";//创建角色
    public static final String ROLE_ENTER_GAME = "2";//进入游戏
    public static final String ROLE_UPDATE = "3";//升级

    /**
     * Currency codes for setFeeType; the constructor picks CNY.
     */
    public static final String FEETYPE_CNY = "CNY";
    public static final String FEETYPE_USD = "USD";
    private String money;
    private String productId;
    private String productName;
    private String productDes;
    private String feeType;
    private String cpOrder;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVip;
    private String roleServerId;
    private String roleServerName;
    private String partyName;
    private String ext;


    private String sdkOrder;

    private String rolePower;

    /**
     * Fields start as empty strings, so getters and toString show "" rather than null until a
     * setter runs. The body gets no key except fee_type until its setter is called.
     */
    public CzInfo() {
        this.money = "";
        this.productId = "";
        this.productName = "";
        this.productDes = "";
        this.feeType = "";
        this.cpOrder = "";
        this.roleId = "";
        this.roleName = "";
        this.roleLevel = "";
        this.roleVip = "";
        this.roleServerId = "";
        this.roleServerName = "";
        this.partyName = "";
        this.ext = "";
        this.rolePower = "";
        this.sdkOrder = "";
        // This runs after feeType was blanked, so a fresh object reports CNY and its body holds
        // fee_type=CNY.
        setFeeType(FEETYPE_CNY);
    }


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
        // The same name is sent under two keys, role and roleName.
        put("role", this.roleName);
        put("roleName", this.roleName);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
        put("money", money);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
        put("product_id", productId);
    }


    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
        // The key is cporder, which is separate from the order key that setSdkOrder uses.
        put("cporder", cpOrder);
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public void setSdkOrder(String sdkOrder) {
        this.sdkOrder = sdkOrder;
        put("order", sdkOrder);
    }

    public String getRoleServerId() {
        return roleServerId;
    }

    public void setRoleServerId(String roleServerId) {
        this.roleServerId = roleServerId;
        put("server_id", roleServerId);
    }

    public String getRoleServerName() {
        return roleServerName;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
        put("server_name", roleServerName);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
        put("role_id", roleId);
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        // A null or empty level becomes "1" in both the field and role_level. For example,
        // setRoleLevel("") makes getRoleLevel() return "1".
        if (!TextUtils.isEmpty(roleLevel)) {
            this.roleLevel = roleLevel;
            put("role_level", roleLevel);
        } else {
            this.roleLevel = "1";
            put("role_level", "1");
        }
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
        put("fee_type", feeType);
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
        // The field keeps the raw text while the body gets the Uri.encode form. For example, "a b"
        // is stored as "a b" and sent as "a%20b".
        put("ext", Uri.encode(ext));
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        // Stored only; the product name never enters the request body.
        this.productName = productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getPartyName() {
        // Null or empty returns the default "无", but the field itself stays empty.
        if (TextUtils.isEmpty(partyName)) {
            return "无";
        }
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
        put("vip_level", roleVip);
    }

    /**
     * Every setter that sends a value goes through this single path into the RequestParams body.
     */
    public void put(String key, String value) {
        addBodyParameter(key, value);
    }

    @Override
    public String toString() {
        // Reads the fields directly, so it shows ext unencoded and partyName without the "无"
        // default.
        return "CzInfo{" +
                "money='" + money + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDes='" + productDes + '\'' +
                ", feeType='" + feeType + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVip='" + roleVip + '\'' +
                ", roleServerId='" + roleServerId + '\'' +
                ", roleServerName='" + roleServerName + '\'' +
                ", partyName='" + partyName + '\'' +
                ", ext='" + ext + '\'' +
                ", rolepower='" + rolePower + '\'' +
                ", sdkOrder='" + sdkOrder + '\'' +
                '}';
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
        // Sent under the lowercase key rolepower.
        put("rolepower", rolePower);
    }

}
