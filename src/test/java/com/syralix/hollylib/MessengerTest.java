/*
 * Checks that the messenger delivers a message only to handlers registered under its token for its
 * payload's class, and that unregistering a recipient removes all of its handlers.
 */
package com.syralix.hollylib;

import static org.junit.Assert.assertEquals;

import com.syralix.hollylib.mvvm.bus.Messenger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The message bus that carries the device's replies to the screens.
 */
public class MessengerTest {

    @Test
    public void deliversByTokenAndPayloadClassAndUnregistersARecipientWhole() {
        Messenger messenger = Messenger.getDefault();
        Object page = new Object();
        Object other = new Object();
        List<String> seen = new ArrayList<>();
        messenger.register(page, "Pro_Get_Ms_Mode", Byte.class, mode -> seen.add("page byte " + mode));
        messenger.register(page, "Pro_Get_Ms_Mode", Integer.class, mode -> seen.add("page int " + mode));
        messenger.register(page, "disconnect", () -> seen.add("page action"));
        messenger.register(other, "Pro_Get_Ms_Mode", Byte.class, mode -> seen.add("other byte " + mode));

        // Only the byte handlers of both recipients fire: the Integer handler ignores a Byte, the
        // String matches no registered class, and Pro_Get_Language has no handler.
        messenger.send((byte) 1, "Pro_Get_Ms_Mode");
        messenger.send("1", "Pro_Get_Ms_Mode");
        messenger.send((byte) 2, "Pro_Get_Language");
        messenger.sendNoMsg("disconnect");
        assertEquals(List.of("page byte 1", "other byte 1", "page action"), seen);

        seen.clear();
        messenger.unregister(page);
        messenger.send((byte) 0, "Pro_Get_Ms_Mode");
        messenger.sendNoMsg("disconnect");
        assertEquals(List.of("other byte 0"), seen);
        // Leaves the default messenger without the recipients this test added.
        messenger.unregister(other);
    }
}
