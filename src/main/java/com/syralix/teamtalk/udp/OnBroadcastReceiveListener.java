/*
 * Callbacks that UdpBoardCast fires for discovery replies, main TCP login success, failed
 * broadcast sends and channel activation.
 */
package com.syralix.teamtalk.udp;

import com.syralix.teamtalk.protocol.pro.Pro_BoardCast;

public interface OnBroadcastReceiveListener {
    void onBroadcastReceived(Pro_BoardCast broadcastPacket);

    void onTcpConnected();

    void onSendFailed();

    void onStart();

    void onStop();
}
