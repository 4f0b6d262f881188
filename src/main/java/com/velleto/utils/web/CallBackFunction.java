package com.velleto.utils.web;

/**
 * 回传结果
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
