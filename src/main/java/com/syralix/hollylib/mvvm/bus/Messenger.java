package com.syralix.hollylib.mvvm.bus;

import com.syralix.hollylib.mvvm.binding.command.BindingAction;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's message bus. A recipient registers for a token, with a payload class and a consumer,
 * or with an action for messages without payload. Sending delivers at once, on the sender's
 * thread, to every registration of that token (and, with a payload, of its class); receivers that
 * touch views post to the main thread themselves. unregister drops all of a recipient's
 * registrations.
 */
public class Messenger {

    private static final Messenger DEFAULT = new Messenger();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public void register(Object recipient, Object token, BindingAction action) {
        registrations.add(new Registration(recipient, token, null, action, null));
    }

    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> consumer) {
        registrations.add(new Registration(recipient, token, tClass, null, consumer));
    }

    @SuppressWarnings("unchecked")
    public <T> void send(T message, Object token) {
        for (Registration registration : registrations) {
            if (registration.consumer != null && registration.token.equals(token)
                    && registration.tClass.isInstance(message)) {
                ((BindingConsumer<Object>) registration.consumer).call(message);
            }
        }
    }

    public void sendNoMsg(Object token) {
        for (Registration registration : registrations) {
            if (registration.action != null && registration.token.equals(token)) {
                registration.action.call();
            }
        }
    }

    public void unregister(Object recipient) {
        registrations.removeIf(registration -> registration.recipient == recipient);
    }

    private static class Registration {
        final Object recipient;
        final Object token;
        final Class<?> tClass;
        final BindingAction action;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, Object token, Class<?> tClass, BindingAction action, BindingConsumer<?> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.action = action;
            this.consumer = consumer;
        }
    }
}
