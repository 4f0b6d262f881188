/*
 * Builds a signed web payment URL from the order parameters and opens it in a full-screen web
 * dialog while the constructor is still running, before this dialog is shown. The constructor
 * calls saveOrder. saveOrder merges the order's sorted parameters with app, user and platform
 * fields, turns them into a query string and appends a signature. This dialog's own layout only
 * wires a submit button.
 */
package com.velleto.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.velleto.CzInfo;
import com.velleto.utils.ConfigUtils;
import com.velleto.utils.MResource;
import com.velleto.utils.StoreUtils;
import com.velleto.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 用于显示支付信息
 *
 */

public class DialogPay extends DialogBase implements View.OnClickListener {
	private MResource mResource;
	private static final String TAG = "DialogPay";

	/**
	 * Order data supplied by the caller; its sorted parameter map is the base of the payment query
	 * string.
	 */
	CzInfo mPayInfo;

	RadioButton rb_gg, rb_pp;

	String mKey = "";

	String order;

	String payChannelType;

	String needcheckmsg;

	private HashMap<String, String> reqMap = new HashMap<String, String>();

	Context mContext;

	public DialogPay(Context context, CzInfo czInfo) {
		super(context, new MResource(context).getResStyle("cz_style_dialog"));
		mResource = new MResource(context);
		this.mContext = context;
		mPayInfo = czInfo;
		saveOrder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mResource.getLayoutId("cz_dialog_pay"));
		findViewById(mResource.getResId("btn_submit")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == mResource.getResId("btn_submit")) {
		}
	}


	/**
	 * 打开支付网页
	 */
	private void saveOrder() {

		// An empty stored user id stops the method before any URL is built or any web dialog is
		// opened.
		if (StoreUtils.getUid(mContext).equals(""))
			return;
		//初始化参数
		TreeMap<String, String> treeMap = mPayInfo.getStringParameter();
		//加入公用参数
		treeMap.put("app_id", ConfigUtils.getAppId());
		treeMap.put("uid", StoreUtils.getUid(mContext));
		treeMap.put("trade_type", "web");
		treeMap.put("sdk_type", "android");

		//生成签名
		String sign = RequestParams.getSign(mPayInfo.getStringParameter());
		String paymentUrl = ConfigUtils.getServerUrl() + "api/showWeb";
		// The signature is appended last, after the TreeMap entries in ascending key order (app_id
		// before sdk_type, trade_type and uid), giving base?...&uid=...&sign=...
		String mUrl = mapToUrl(treeMap, paymentUrl) + "&sign=" + sign;


		new DialogWeb(mContext, mUrl,DialogWeb.TYPE_FULL).show();


	}

	/**
	 * 将Map转化为Url形式
	 * @param map
	 * @param baseUrl
	 * @return
	 */
	private String mapToUrl(TreeMap<String, String> map, String baseUrl) {
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		Uri uri = Uri.parse(baseUrl);
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			// Each pass re-parses the URI built so far and appends one encoded key=value pair, so
			// the query keeps the map's key order.
			uri = Uri.parse(uri.toString()).buildUpon().appendQueryParameter(entry.getKey(), entry.getValue()).build();
		}
		return uri.toString();
	}


	/**
	 * 创建支付信息
	 */
	private void creatPayMessage(JSONObject result) throws JSONException {
		needcheckmsg = result.getString("body");

	}

	private void toThirdPay() {

	}

}
