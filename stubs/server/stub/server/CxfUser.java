/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): the CXF user API.
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * /CailifangAPI/ws/webapp-cxf/uploadname and /uploadpass on port 8088, for the users of {@link Accounts} by
 * mobile. Replies are XML whose return element holds [{"code":"10000"}] (done) or [{"code":"10001"}]. The
 * new name is the one GetpersonInfoList shows; uploadpass gets the old and new passwords DES-encrypted
 * (ECB, PKCS5, Base64) under the app's key, decrypts them, and changes the password GetUserLogin checks.
 */
public final class CxfUser implements StubServer.Module {
    static final String DES_KEY = "YOUR_DES_KEY";

    @Override
    public void register() {
        StubServer.on("uploadname", CxfUser::name);
        StubServer.on("uploadpass", CxfUser::password);
    }

    @Override
    public void reset() {
    }

    private static String reply(boolean done) {
        return Json.xmlReturn("[{\"code\":\"" + (done ? "10000" : "10001") + "\"}]");
    }

    private static String name(Call c) {
        Accounts.User u = Accounts.byMobile(c.s("mobile"));
        String name = c.s("newname").trim();
        if (u == null || name.isEmpty()) {
            return reply(false);
        }
        u.name = name;
        return reply(true);
    }

    private static String password(Call c) throws Exception {
        Accounts.User u = Accounts.byMobile(c.s("mobile"));
        if (u == null || !u.password.equals(decrypt(c.s("oldpass")))) {
            return reply(false);
        }
        String next = decrypt(c.s("newpass"));
        if (next.isEmpty()) {
            return reply(false);
        }
        u.password = next;
        return reply(true);
    }

    /** The plain text of a value the app encrypted; "" when it cannot be read. */
    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return "";
        }
    }
}
