/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the SMS gateway.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * dctMessage2 (port 8000): the app makes up the verification code itself and asks the gateway to send it.
 * Nothing is sent; each message is recorded so that a test can read the code the app generated.
 */
public final class Sms implements StubServer.Module {
    /** One message the app asked to send. */
    public static final class Message {
        public final String phone;
        public final String code;
        public final String tempid;

        Message(String phone, String code, String tempid) {
            this.phone = phone;
            this.code = code;
            this.tempid = tempid;
        }
    }

    private static final List<Message> SENT = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register() {
        StubServer.on("dctMessage2", c -> {
            if (c.s("phone").isEmpty()) {
                return Json.xmlReturn("{\"code\":\"1\"}");
            }
            SENT.add(new Message(c.s("phone"), c.s("code"), c.s("tempid")));
            return Json.xmlReturn("{\"code\":\"0\"}");
        });
    }

    @Override
    public void reset() {
        SENT.clear();
    }

    /** Every message sent since the last reset, oldest first. */
    public static List<Message> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** The code in the last message sent to the phone, or null. */
    public static String lastCode(String phone) {
        synchronized (SENT) {
            for (int i = SENT.size() - 1; i >= 0; i--) {
                if (SENT.get(i).phone.equals(phone)) {
                    return SENT.get(i).code;
                }
            }
        }
        return null;
    }
}
