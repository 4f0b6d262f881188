/*
 * Sets up two analytics SDKs, one for game events and one for ad tracking, from keys cached
 * locally, then fetches fresh keys from the server on a background thread. Each fetched key is
 * cached, but it starts its SDK only if no cached key was found. The two static flags record which
 * SDK has started. The reporting methods check these flags, so they forward an event only to an
 * SDK that is ready.
 */
package com.lorvetor.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.lorvetor.sdk.cache.CacheManager;
import com.lorvetor.sdk.config.SdkConfig;
import com.lorvetor.sdk.net.ReYunKeyTask;

/**
 * 
 * 热云数据中心相关接口
 * 
 */
public class ReYunManager {
	/**
	 * Set by init, either at once from a cached key or later by the background fetch; every
	 * reporting method reads it to skip game SDK calls before that SDK is started.
	 */
	public static boolean reyunReady;//是否initSDK(初始化)过
	/**
	 * Same role as reyunReady, for the ad tracking SDK.
	 */
	public static boolean trackingReady;
	
	/**
	 * 初始化热云数据中心
	 * @param context 
	 */
	public static void init(final Context context) {
		String tempStr = SdkConfig.getChannel();
		// A null or empty channel falls back to "00000".
		final String channel = TextUtils.isEmpty(tempStr) ? "00000" : tempStr;
		//先用本地缓存的reyunKey/reyunAdKey初始化
		final String cacheAppId = CacheManager.getInstance().getReyunAppId();//热云key
		final String cacheAdAppKey = CacheManager.getInstance().getReyunAdAppKey();//热云广告key
		// With no cached key the game SDK is not started here; the background fetch below may
		// still start it.
		if (!TextUtils.isEmpty(cacheAppId)) {
			LogUtil.debug("--reyun init. cacheAppId=" + cacheAppId + " channelId=" + channel);
			//应用唯一APP标记。初始化实例
			ReYunGame.initWithKeyAndChannelId(context, cacheAppId, channel);
			reyunReady = true;
		}
		if (!TextUtils.isEmpty(cacheAdAppKey)) {
			LogUtil.debug("--reyunad init. cacheAdAppKey=" + cacheAdAppKey + " channelId=_default_");
			//应用唯一APP标记。初始化实例
			Tracking.initWithKeyAndChannelId(context, cacheAdAppKey, "_default_");
			trackingReady = true;
		}

		//获取服务器上最新的reyunKey/reyunAdKey并缓存
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReYunKeyTask task = new ReYunKeyTask();
				ReYunKeyTask.Response resp = task.request();
				if (resp != null && resp.isSuccess()) {
					String cloudAppId = resp.getAppId();
					String cloudAdAppKey = resp.getAdAppKey();
					if (!TextUtils.isEmpty(cloudAppId)) {
						CacheManager.getInstance().saveReyunAppId(cloudAppId);
						// If a cached key was already used above, the server key is only saved for
						// the next launch, so each init call starts the SDK at most once.
						if (TextUtils.isEmpty(cacheAppId)) {//本地缓存为空，则初始化一次
							LogUtil.debug("--reyun init. cloudAppId=" + cloudAppId + " channelId=" + channel);
							ReYunGame.initWithKeyAndChannelId(context, cloudAppId, channel);
							reyunReady = true;
						}
					}
					if (!TextUtils.isEmpty(cloudAdAppKey)) {
						CacheManager.getInstance().saveReyunAdAppKey(cloudAdAppKey);
						// Same rule as the app key: the ad SDK is started from the server key only
						// when there was no cached ad key.
						if (TextUtils.isEmpty(cacheAdAppKey)) {//本地缓存为空，则初始化一次
							LogUtil.debug("--reyunad init. cloudAdAppKey=" + cloudAdAppKey + " channelId=_default_");
							Tracking.initWithKeyAndChannelId(context, cloudAdAppKey, "_default_");
							trackingReady = true;
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 上报注册
	 * @param accountid      玩家游戏帐号ID
	 * @param accountType    注册方式分类，如手机、邮箱、账号、微信、QQ、微博等
	 * @param gender         性别
	 * @param age            年龄
	 * @param serverid       游戏区服
	 * @param roleName       角色名称
	 */
	public static void setRegisterWithAccountId(String accountid, String accountType, ReYunGame.Gender gender, String age, String serverid, String roleName) {
		// Each SDK is called on its own flag, so one can receive the event while the other does
		// not; the ad SDK gets only the account id.
		if (reyunReady) {
			LogUtil.debug("--reyun setRegisterWithAccountID.");
			ReYunGame.setRegisterWithAccountID(accountid, accountType, gender, age, serverid, roleName);
		}
		if (trackingReady) {
			LogUtil.debug("--reyunad setRegisterWithAccountID.");
			Tracking.setRegisterWithAccountID(accountid);
		}
	}
	
	/**
	 * 上报登录
	 * @param accountId    玩家游戏帐号ID
	 * @param level        角色等级
	 * @param serverid     游戏区服
	 * @param roleName     角色名称
	 * @param gender       性别
	 * @param age          年龄
	 */
	public static void setLoginWithAccountId(String accountId, int level, String serverid, String roleName, ReYunGame.Gender gender, String age) {
		if (reyunReady) {
			LogUtil.debug("--reyun setLoginWithAccountID.");
			ReYunGame.setLoginWithAccountID(accountId, level, serverid, roleName, gender, age);
		}
		
		//广告SDK不細分等级/服务器/角色, 直接发送accountId记录一次登陆
		if (trackingReady) {
			LogUtil.debug("--reyunad setLoginSuccessBusiness.");
			Tracking.setLoginSuccessBusiness(accountId);
		}
	}
	
	/**
	 * 上报支付开始
	 * @param transactionId      订单ID
	 * @param paymentType        支付方式
	 * @param currencyType       货币单位
	 * @param currencyAmount     订单的总金额
	 * @param virtualCoinAmount  升值的虚拟币数量
	 * @param iapName            购买的道具名称
	 * @param iapAmount          购买的道具数量
	 */
	public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
			float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
		// Payment start goes only to the game SDK; the ad SDK gets nothing here.
		if (reyunReady) {
			LogUtil.debug("--reyun setPaymentStart.");
			ReYunGame.setPaymentStart(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount,
					iapName, iapAmount);
		}
	}

	/**
	 * 空函数
	 */
	public static void doNothing() {
	}
	
	/**
	 * 获取热云设备ID
	 * @return 设备ID，未初始化时为空串
	 */
	public static String getDeviceId() {
		// The game SDK's id is preferred, the ad SDK's id is the fallback, and an empty string is
		// returned when neither SDK is ready.
		String deviceId = "";
		if (reyunReady) {
			deviceId = ReYunGame.getDeviceId();
		} else if (trackingReady) {
			deviceId = Tracking.getDeviceId();
		}
		return deviceId;
	}
	
}
