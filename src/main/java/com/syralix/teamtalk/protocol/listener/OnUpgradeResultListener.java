package com.syralix.teamtalk.protocol.listener;

import com.syralix.teamtalk.protocol.Protocol;

/**
 * Reports an upgrade's start and then its parsed result.
 */
public interface OnUpgradeResultListener<T extends Protocol> {

    void onUpgradeStart();

    void onUpgradeResult(T result);
}
