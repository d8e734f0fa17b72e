package com.syralix.teamtalk.protocol.listener;

import com.syralix.teamtalk.protocol.Protocol;

/**
 * Reports that the upgrade connection closed, and each parsed reply.
 */
public interface OnUpgradeResultListener<T extends Protocol> {

    void onClose();

    void onUpgradeResult(T result);
}
