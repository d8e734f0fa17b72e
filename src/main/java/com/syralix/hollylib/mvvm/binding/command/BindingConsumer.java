package com.syralix.hollylib.mvvm.binding.command;

/**
 * An action that takes one value: the payload of a message.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
