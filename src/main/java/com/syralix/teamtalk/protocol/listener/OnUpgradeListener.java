/*
 * Callbacks for an upgrade run: start, an integer progress value, failure and completion.
 */
package com.syralix.teamtalk.protocol.listener;

public interface OnUpgradeListener {

    void onStart();

    void onProgress(int progress);

    void onFail();

    void onComplete();
}
