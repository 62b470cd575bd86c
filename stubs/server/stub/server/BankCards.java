/*
 * Part of the stand-in web service (stubs/server; the real service cannot be had): bank cards and banks.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each user's bound bank cards (seeded from data/banks.json, first bound first) and the payment channels
 * (banks) that getALLBankList (port 8000, XML return) offers; channels with status "0" are not offered.
 */
public final class BankCards implements StubServer.Module {
    private static final List<JSONObject> CARDS = new ArrayList<>();
    private static List<JSONObject> channels;
    private static int nextId;

    @Override
    public void register() {
        StubServer.on("MyBankCard", BankCards::cards);
        StubServer.on("AddBankCard", BankCards::add);
        StubServer.on("getALLBankList", c -> {
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject ch : channels) {
                if ("1".equals(ch.getString("status"))) {
                    open.add(ch);
                }
            }
            open.sort((a, b) -> Integer.compare(a.getIntValue("showseq"), b.getIntValue("showseq")));
            return Json.xmlReturn(JSON.toJSONString(open));
        });
    }

    @Override
    public void reset() {
        synchronized (BankCards.class) {
            channels = Data.rows("banks.json", "channels");
            CARDS.clear();
            CARDS.addAll(Data.rows("banks.json", "cards"));
            nextId = CARDS.size() + 1;
        }
    }

    /** MyBankCard(UserId): [{Id, BankCardNo, BankType, ChannelId, CardName, Mobile, AddDate}], [] when none is bound. */
    private static synchronized String cards(Call c) {
        List<Object> out = new ArrayList<>();
        for (JSONObject r : CARDS) {
            if (r.getString("UserID").equals(c.s("UserId"))) {
                out.add(r);
            }
        }
        return Json.array(out);
    }

    /**
     * AddBankCard(UserId, BankCardNo, BankType = the channel name such as 富友-工商, ChannelId, CardName = the
     * holder, Mobile = the card's phone): "0" bound, "1" no such user, "2" not a card number (16-19 digits),
     * "3" the card is already bound.
     */
    private static synchronized String add(Call c) {
        String no = c.s("BankCardNo").replace(" ", "");
        if (Accounts.byId(c.s("UserId")) == null) {
            return Json.result("1", "ResultString", "用户不存在");
        }
        if (!no.matches("\\d{16,19}")) {
            return Json.result("2", "ResultString", "银行卡号格式错误");
        }
        for (JSONObject r : CARDS) {
            if (r.getString("UserID").equals(c.s("UserId")) && r.getString("BankCardNo").equals(no)) {
                return Json.result("3", "ResultString", "该银行卡已绑定");
            }
        }
        CARDS.add(new JSONObject(Json.row("UserID", c.s("UserId"), "Id", nextId++, "BankCardNo", no,
                "BankType", c.s("BankType"), "ChannelId", c.s("ChannelId"), "CardName", c.s("CardName"),
                "Mobile", c.s("Mobile"), "AddDate", Orders.now())));
        return Json.result("0", "ResultString", "绑定成功");
    }
}
