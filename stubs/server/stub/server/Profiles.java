/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): registration, password,
 * phone and e-mail changes, the profile summary and its edit, the partner application and certification, invitations.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works on the users of {@link Accounts}. The partner status moves to "8" (pending review) when a user applies
 * (AddPartner); "5" certified, "6" rejected and "7" expired are set by an operator in data/accounts.json.
 * The certification photo is the last file uploaded to /uploadnew around the user's AddCertification; it is
 * served back under /htmlreglog/file/. Settings in data/profiles.json.
 */
public final class Profiles implements StubServer.Module {
    private static JSONObject data;
    /** User id -> certification photo name (without .jpg). */
    private static final Map<String, String> CERT_FILES = new ConcurrentHashMap<>();
    /** User id -> signature (GetpersonInfoList.Qianming). */
    private static final Map<String, String> SIGNATURES = new ConcurrentHashMap<>();
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
    private static volatile String lastUpload;
    private static volatile long lastUploadAt;
    private static volatile String awaitingUpload;

    @Override
    public void register() {
        StubServer.on("GetIsRegister", c -> Json.result(Accounts.byMobile(c.s("Mobile")) == null ? "2" : "1"));
        StubServer.on("GetUserRegist", Profiles::register);
        StubServer.on("GetPassWord", Profiles::password);
        StubServer.on("GetMobileUpdate", Profiles::mobile);
        StubServer.on("GetEmailUpdate", Profiles::email);
        StubServer.on("GetLookemailInforList", Profiles::lookEmail);
        StubServer.on("GetpersonInfoList", Profiles::personInfo);
        StubServer.on("ChangepersonInfoList", Profiles::changeInfo);
        StubServer.on("AddHeadPhoto", Profiles::headPhoto);
        StubServer.on("GetPartnerInforList", c -> Json.result(status(Accounts.byId(c.s("userID")))));
        StubServer.on("GetUserInfoUpdate", Profiles::realName);
        StubServer.on("AddPartner", Profiles::addPartner);
        StubServer.on("AddCertification", Profiles::addCertification);
        StubServer.on("Certification", Profiles::certification);
        StubServer.on("Api", c -> Json.array(Json.row("ServiceCode", data.getString("serviceCode"))));
        StubServer.on("GetInvitationList", Profiles::invitations);
    }

    @Override
    public void reset() {
        data = Data.load("profiles.json");
        CERT_FILES.clear();
        SIGNATURES.clear();
        for (Object o : Data.list(data, "certificates")) {
            JSONObject j = (JSONObject) o;
            CERT_FILES.put(j.getString("UserID"), j.getString("File"));
        }
        lastUpload = null;
        awaitingUpload = null;
    }

    /** Called by {@link Uploads} for each certification photo (/uploadnew), with its name without .jpg. */
    static void certificationUploaded(String name) {
        String user = awaitingUpload;
        if (user != null) {
            CERT_FILES.put(user, name);
        }
        lastUpload = name;
        lastUploadAt = System.currentTimeMillis();
    }

    private static String status(Accounts.User u) {
        return u == null ? "9" : u.partnerStatus;
    }

    /** GetUserRegist: "0" registered (with the new UserID), "7" the mobile is already registered. */
    private static String register(Call c) {
        String mobile = c.s("Mobile");
        if (Accounts.byMobile(mobile) != null) {
            return Json.result("7");
        }
        Accounts.User u = Accounts.add(c.s("UserName"), mobile, c.s("PassWord"));
        u.referral = c.s("referral");
        return Json.result("0", "UserID", u.id);
    }

    /** GetPassWord: "0" reset, "6" no such user. */
    private static String password(Call c) {
        Accounts.User u = Accounts.byMobile(c.s("Mobile"));
        if (u == null) {
            return Json.result("6");
        }
        u.password = c.s("PassWord");
        return Json.result("0");
    }

    /** GetMobileUpdate: "0" changed, "3" the new mobile is taken, "1" no such user. */
    private static String mobile(Call c) {
        Accounts.User u = Accounts.byUserName(c.s("UserName"));
        Accounts.User owner = Accounts.byMobile(c.s("Mobile"));
        if (owner != null) {
            return Json.result("3");
        }
        if (u == null) {
            return Json.result("1");
        }
        u.mobile = c.s("Mobile");
        return Json.result("0");
    }

    /** GetEmailUpdate: "0" changed, "3" not an e-mail address, "1" no such user. */
    private static String email(Call c) {
        Accounts.User u = Accounts.byUserName(c.s("UserName"));
        String email = c.s("Email").trim();
        if (!email.matches(EMAIL)) {
            return Json.result("3");
        }
        if (u == null) {
            return Json.result("1");
        }
        u.email = email;
        return Json.result("0");
    }

    private static String lookEmail(Call c) {
        Accounts.User u = Accounts.byId(c.s("userID"));
        return u == null ? "[]" : Json.array(Json.row("UserID", u.id, "Email", u.email));
    }

    /** GetpersonInfoList: FundMoney is the settled commission, Youhuiquan the number of usable coupons. */
    private static String personInfo(Call c) {
        Accounts.User u = Accounts.byId(c.s("uid"));
        if (u == null) {
            return "[]";
        }
        long settled = Orders.settledCommission(u.id);
        return Json.array(Json.row("FundMoney", settled == 0 ? "" : settled, "Name", u.name, "Qianming", SIGNATURES.getOrDefault(u.id, ""),
                "Youhuiquan", Coupons.usable(u.id), "Email", u.email));
    }

    /** ChangepersonInfoList(uid, Name, Qianming, Email): "0" changed, "3" not an e-mail address (empty clears it), "1" no such user. */
    private static String changeInfo(Call c) {
        Accounts.User u = Accounts.byId(c.s("uid"));
        String email = c.s("Email").trim();
        if (!email.isEmpty() && !email.matches(EMAIL)) {
            return Json.result("3");
        }
        if (u == null) {
            return Json.result("1");
        }
        u.name = c.s("Name").trim();
        u.email = email;
        SIGNATURES.put(u.id, c.s("Qianming").trim());
        return Json.result("0");
    }

    /** AddHeadPhoto(UserId + the picture): it becomes the picture Certification names, which the My page shows. */
    private static String headPhoto(Call c) {
        Accounts.User u = Accounts.byId(c.s("UserId"));
        if (u == null || c.files().isEmpty()) {
            return Json.result("1", "ResultString", "");
        }
        String name = "head" + u.id + "_" + System.currentTimeMillis();
        StubServer.keepUpload(Uploads.FILES + name + ".jpg", c.files().values().iterator().next());
        CERT_FILES.put(u.id, name);
        return Json.result("0", "ResultString", name);
    }

    /** GetUserInfoUpdate: "0" real name and ID card stored, "2" not a valid ID card number, "1" no such user. */
    private static String realName(Call c) {
        String idCard = c.s("IDCard").trim().toUpperCase();
        if (!validIdCard(idCard)) {
            return Json.result("2");
        }
        Accounts.User u = Accounts.byMobile(c.s("Mobile"));
        if (u == null) {
            return Json.result("1");
        }
        u.idCard = idCard;
        u.realName = c.s("Realname").trim();
        return Json.result("0");
    }

    /** An 18-character resident ID number: 17 digits, a real birth date, and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** AddPartner: the application puts the user's partner status at "8" (pending review); "1" no such user. */
    private static String addPartner(Call c) {
        Accounts.User u = Accounts.byId(c.s("UserId"));
        if (u == null) {
            return Json.result("1");
        }
        u.partnerStatus = "8";
        return Json.result("0");
    }

    /** AddCertification: records the certification; its photo is the /uploadnew file sent with it. */
    private static String addCertification(Call c) {
        Accounts.User u = Accounts.byId(c.s("UserId"));
        if (u == null) {
            return Json.result("1", "ResultString", "用户不存在");
        }
        awaitingUpload = u.id;
        if (lastUpload != null && System.currentTimeMillis() - lastUploadAt < 60_000) {
            CERT_FILES.put(u.id, lastUpload);
        }
        return Json.result("0", "ResultString", "提交成功");
    }

    /** Certification: the name of the user's picture (the certification photo or a later AddHeadPhoto), "" when there is none. */
    private static String certification(Call c) {
        String file = CERT_FILES.get(c.s("UserId"));
        return Json.result(file == null ? "1" : "0", "ResultString", file == null ? "" : file);
    }

    /** GetInvitationList: the users who typed this user's mobile as their referral when registering. */
    private static String invitations(Call c) {
        Accounts.User u = Accounts.byId(c.s("uid"));
        List<Object> rows = new ArrayList<>();
        if (u == null) {
            return "[]";
        }
        for (Accounts.User f : Accounts.all()) {
            if (!f.referral.isEmpty() && (f.referral.equals(u.mobile) || f.referral.equals(u.userName))) {
                String first = Orders.firstOrderTitle(f.id);
                rows.add(Json.row("Name", f.realName, "Title", f.mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"),
                        "FristOrder", first == null ? "未下单" : first,
                        "AddDate", f.addDate.replaceFirst("(\\d{4})-(\\d{2})-(\\d{2})", "$1年$2月$3日"),
                        "Brokerage", first == null ? "0" : data.getString("invitationReward")));
            }
        }
        rows.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("AddDate")).compareTo(String.valueOf(((Map<?, ?>) a).get("AddDate"))));
        return Json.array(rows);
    }
}
