/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): users and login.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The users: seeded from data/accounts.json, kept in memory. */
public final class Accounts implements StubServer.Module {
    /** One user. partnerStatus is the partner certification: 5 certified, 6 rejected, 7 expired, 8 pending, 9 none. */
    public static final class User {
        public String id;
        public String userName;
        public String mobile;
        public String password;
        public String partnerStatus = "9";
        public String idCard = "";
        public String realName = "";
        /** The display name (GetpersonInfoList.Name), the e-mail, the referral typed at registration, the registration time. */
        public String name = "";
        public String email = "";
        public String referral = "";
        public String addDate = "";
    }

    private static final Map<String, User> BY_ID = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    @Override
    public void register() {
        StubServer.on("GetUserLogin", Accounts::login);
    }

    @Override
    public void reset() {
        BY_ID.clear();
        for (Object o : Data.list(Data.load("accounts.json"), "users")) {
            JSONObject j = (JSONObject) o;
            User u = new User();
            u.id = j.getString("UserID");
            u.userName = j.getString("Username");
            u.mobile = j.getString("Mobile");
            u.password = j.getString("PassWord");
            u.partnerStatus = j.getString("PartnerStatus");
            u.idCard = j.getString("IDCard");
            u.realName = j.getString("RealName");
            u.name = j.getOrDefault("Name", "").toString();
            u.email = j.getOrDefault("Email", "").toString();
            u.referral = j.getOrDefault("Referral", "").toString();
            u.addDate = j.getOrDefault("AddDate", "").toString();
            BY_ID.put(u.id, u);
        }
        NEXT_ID.set(1000 + BY_ID.size());
    }

    /** Every user, in no particular order. */
    public static java.util.Collection<User> all() {
        return BY_ID.values();
    }

    public static User byMobile(String mobile) {
        for (User u : BY_ID.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public static User byId(String id) {
        return id == null ? null : BY_ID.get(id);
    }

    public static User byUserName(String userName) {
        for (User u : BY_ID.values()) {
            if (u.userName.equals(userName)) {
                return u;
            }
        }
        return null;
    }

    /** Adds a user with a new id. */
    public static User add(String userName, String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(NEXT_ID.incrementAndGet());
        u.userName = userName;
        u.mobile = mobile;
        u.password = password;
        u.addDate = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        BY_ID.put(u.id, u);
        return u;
    }

    /** GetUserLogin: 4 signed in, 3 wrong password, 2 no such user; every key is sent in each case. */
    private static String login(Call c) {
        User u = byMobile(c.s("Mobile"));
        String code = u == null ? "2" : u.password.equals(c.s("PassWord")) ? "4" : "3";
        boolean ok = code.equals("4");
        return Json.result(code,
                "UserID", ok ? u.id : "",
                "ReturnResult1", ok ? u.partnerStatus : "",
                "IDCardO", ok ? u.idCard : "",
                "Username", ok ? u.userName : "");
    }
}
