/*
 * Names the three dialog button actions: positive, neutral and negative.
 */
package com.syralix.teamtalk.widget.dialog;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;

    DialogAction() {
    }
}
