/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the SMS gateway.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;

/** dctMessage2 sends nothing: it records each message (phone, code, template) so a test can read the code. */
public final class Sms implements StubServer.Module {
    private static final List<String[]> SENT = new ArrayList<>();

    @Override
    public void register() {
        StubServer.on("dctMessage2", c -> {
            synchronized (SENT) {
                SENT.add(new String[] {c.s("phone"), c.s("code"), c.s("tempid")});
            }
            return Json.xmlReturn("{\"code\":\"0\"}");
        });
    }

    @Override
    public void reset() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    /** The code last sent to the phone, or null. */
    public static String lastCode(String phone) {
        synchronized (SENT) {
            for (int i = SENT.size() - 1; i >= 0; i--) {
                if (SENT.get(i)[0].equals(phone)) {
                    return SENT.get(i)[1];
                }
            }
        }
        return null;
    }
}
