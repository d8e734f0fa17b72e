package com.syralix.teamtalk.protocol.listener;

/**
 * Callback pair for link state changes; TcpHostClient calls onConnected when its connect succeeds.
 */
public interface OnConnectChangeListener {

    void onConnected();

    void onDisconnected();
}
