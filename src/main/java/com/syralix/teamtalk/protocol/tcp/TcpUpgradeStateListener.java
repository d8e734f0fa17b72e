/*
 * Callback for the upgrade client's connection becoming active and closing.
 */
package com.syralix.teamtalk.protocol.tcp;

public interface TcpUpgradeStateListener {
    /**
     * 客户端已经开启
     *
     * @param client
     */
    void onStart(TcpUpgradeClient client);

    /**
     * 客户端被关闭
     */
    void onClose();
}
