/*
 * Single-method callback that hands over one parsed reply, typed as a Protocol subclass.
 */
package com.syralix.teamtalk.protocol.listener;

import com.syralix.teamtalk.protocol.Protocol;

public interface OnDataResultListener<T extends Protocol> {

    void onDataReceived(T result);
}
