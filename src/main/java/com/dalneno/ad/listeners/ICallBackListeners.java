/*
 * Answer of one call to the ad server: `callback` gets the response code and the parsed bean,
 * `error` a message when the call or its parsing failed.
 */
package com.dalneno.ad.listeners;

public interface ICallBackListeners {

    void callback(int code, Object response);

    void error(String message);
}
