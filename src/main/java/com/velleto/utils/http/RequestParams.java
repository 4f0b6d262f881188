/*
 * Collects the string fields of one request in a key-sorted map, pre-filled with fixed app and
 * device fields, and turns them into a signed form body. getUrlStr and getSign walk the same
 * sorted keys, so the body and its signature agree on order.
 */
package com.velleto.utils.http;

import android.os.Build;

import com.velleto.tools.Md5;
import com.velleto.utils.ConfigUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 向服务器发送的参数集合
 */
public class RequestParams {

    /**
     * The map is sorted by key, and that order fixes both the body layout and the signed string.
     */
    private TreeMap<String, String> stringParams;

    private Map<String, List<File>> fileParams;

    public RequestParams() {
        //固定参数
        addBodyParameter("sdk_type", "android");
        addBodyParameter("app_id", ConfigUtils.getAppId());
        addBodyParameter("channel", ConfigUtils.getPromoteId());
        addBodyParameter("device_id", ConfigUtils.getUniqueID());
        addBodyParameter("model", Build.BRAND + "-" + Build.MODEL);
        addBodyParameter("packageName", ConfigUtils.getPackageName());
        // network holds the Wi-Fi name and id when ConfigUtils has one, otherwise the general
        // network state.
        if (ConfigUtils.getWifiNameAndID() == null || ConfigUtils.getWifiNameAndID().equals("")) {
            addBodyParameter("network", ConfigUtils.getNetworkState());
        } else {
            addBodyParameter("network", ConfigUtils.getWifiNameAndID());
        }
        // A language type of 100 is sent as "3"; any other type is sent as its number, so 2
        // becomes "2".
        if (ConfigUtils.getLanguageType() == 100) {
            addBodyParameter("language", "3");
        } else {
            addBodyParameter("language", String.valueOf(ConfigUtils.getLanguageType()));
        }
    }

    /**
     * 添加参数
     *
     * @param key
     * @param value
     */
    public void addBodyParameter(String key, String value) {
        // Null keys or values are skipped, and a repeated key keeps only its last value, because
        // one of the two puts always stores value.
        if (key != null && value != null) {
            if (stringParams == null) {
                stringParams = new TreeMap<String, String>();
            }
            if (!stringParams.containsKey(key)) {
                stringParams.put(key, value);
            }
            if (stringParams.containsKey(key)) {
                stringParams.put(key, value);
            }

        }
    }

    /**
     * File lists are kept apart and never appear in getUrlStr, so HttpUtil neither sends nor signs
     * them.
     */
    public void addBodyParameter(String key, List<File> values) {
        if (values != null) {
            if (fileParams == null) {
                fileParams = new HashMap<String, List<File>>();
            }
            fileParams.put(key, values);
        }
    }

    /***
     * 获取该次请求添加的所有参数
     *
     * @return 排序后的一组参数
     */
    public TreeMap<String, String> getStringParameter() {
        // This returns the live map, so changes made by the caller alter this request.
        return stringParams;
    }

    /**
     * 获取该次请求添加的所有文件参数
     *
     * @return
     */
    public Map<String, List<File>> getFileParameter() {
        return fileParams;
    }


    public String getUrlStr() throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        for (String key : stringParams.keySet()) {
            // Keys are written as is and values URL-encoded; for example, {a="x y", b="1"} gives
            // "a=x+y&b=1&sign=...".
            sb.append(key + "=" + URLEncoder.encode(stringParams.get(key), "UTF-8") + "&");
        }
        sb.append("sign=" + getSign(stringParams));
        return sb.toString();
    }

    public static String getSign(TreeMap<String, String> para) {
        StringBuffer sb = new StringBuffer();
        for (String key : para.keySet()) {
            // The signed string uses the same sorted pairs with raw, unencoded values, then "key="
            // and the app key. For the example above, it is the lowercased MD5 of "a=x y&b=1&key="
            // followed by the app key. The sign field itself is never part of what is signed.
            sb.append(key + "=" + para.get(key) + "&");
        }
        sb.append("key=" + ConfigUtils.getAppKey());
        return Md5.MD5(sb.toString()).toLowerCase();
    }
}
