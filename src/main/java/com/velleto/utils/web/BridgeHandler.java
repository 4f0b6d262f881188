package com.velleto.utils.web;

/**
 * 网页调用Java时的处理者
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
