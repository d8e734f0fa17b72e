/*
 * Callback interface with hooks for the start, success and failure of an operation.
 */
package com.syralix.teamtalk.protocol.listener;

public interface OnProtocolCallBack {

    void onSuccess();

    void onFailure();

    void onStart();
}
