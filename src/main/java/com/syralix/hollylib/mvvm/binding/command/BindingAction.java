package com.syralix.hollylib.mvvm.binding.command;

/**
 * An action without arguments: a click command, or a message without payload.
 */
public interface BindingAction {
    void call();
}
