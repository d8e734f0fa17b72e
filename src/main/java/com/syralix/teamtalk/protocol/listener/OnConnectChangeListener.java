package com.syralix.teamtalk.protocol.listener;

/**
 * Callback pair for link state changes; the shown code never calls it.
 */
public interface OnConnectChangeListener {

    void onConnected();

    void onDisconnected();
}
