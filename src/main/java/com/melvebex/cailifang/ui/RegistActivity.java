/*
 * Collects a phone number, password, optional referee and SMS code, requests a code for the
 * number, and registers the account once local checks pass. Both buttons go through onViewClick,
 * and each path first calls checkVal, which copies every input field into the string fields that
 * the request builders and the response handler later read. getCheckNum stores the code it makes
 * in captcha, and checkVal(1) only passes when the typed code equals it, so a code must be
 * requested before registration can go on. onReceiveData handles both replies: an XML-wrapped JSON
 * status for the code request and a JSON array for registration, whose success opens
 * RegistDetailActivity.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.utils.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegistActivity extends BaseActivity {

    private EditText et_pass;

    private EditText et_mobile;

    private EditText et_referee;

    private TextView tv_clause;

    private CheckBox readed;

    private TimeCountButton bt_checkNum;

    private EditText et_checknum;

    private EditText et_repass;

    private String pass;

    private String mobile;

    private String repass;

    private String referee;

    private String captcha;

    private String checknum;
    /**
     * Holds the stream over the code-request reply while onReceiveData parses it; it is replaced
     * on each such reply.
     */
    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_repass = (EditText) findViewById(R.id.et_repass);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_checknum = (EditText) findViewById(R.id.et_checknum);
        et_referee = (EditText) findViewById(R.id.et_referee);
        // Kept as a TimeCountButton so getCheckNum can call TimeStart on it; the next-step button
        // needs no field because clicks are routed by view id in onViewClick.
        bt_checkNum = (TimeCountButton) findViewAddListener(R.id.bt_get_checknum);
        findViewAddListener(R.id.bt_nextstep);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_checknum:
                getCheckNum();
                break;
            case R.id.bt_nextstep:
                regist();
                break;
        }
    }

    // 获取短信验证码
    private void getCheckNum() {
        // Only a non-empty phone number is required here; the other fields are read by checkVal
        // but not checked.
        if (checkVal(2)) {
            bt_checkNum.TimeStart();
            // four-digit code, 1000..9999
            captcha = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            // The code is kept in captcha so checkVal(1) can compare it later, and each request
            // replaces it, so only the latest code matches. It is also sent with the phone number
            // and template id in the GET_CHECK_CODE request.
            RequestParams params = new RequestParams(this);
            params.put("phone", mobile);
            params.put("code", captcha);
            params.put("tempid", "dct_msg2");
            execApi(ApiType.GET_CHECK_CODE, params);
        }
    }

    // 注册
    private void regist() {
        if (checkVal(1)) {
            RequestParams params = new RequestParams(this);
            // The user name is the phone number with a Q in front, e.g. mobile 12345 gives Q12345.
            // Referral may be empty, since checkVal(1) does not check the referee field.
            params.put("UserName", "Q" + mobile);
            params.put("Mobile", mobile);
            params.put("PassWord", pass);
            params.put("Referral", referee);
            execApi(ApiType.GET_USERREGIST, params);
            // The dialog is shown after execApi is called; onReceiveData dismisses it on each
            // outcome it handles, including a null reply and a JSON error.
            showProgressDialog("正在加载");
        }
    }

    /**
     * type 1 runs the full registration checks, type 2 only requires a phone number, and any other
     * value passes. All five fields are read first whatever the type, so the callers send the
     * values captured here.
     */
    private boolean checkVal(int type) {
        referee = et_referee.getText().toString();
        pass = et_pass.getText().toString();
        repass = et_repass.getText().toString();
        mobile = et_mobile.getText().toString();
        checknum = et_checknum.getText().toString();
        if (type == 1) {
            if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(repass)
                    || TextUtils.isEmpty(mobile)) {
                showToast("请将资料填写完整!");
                return false;
            }
            // Only the space character is rejected, and other whitespace passes these three
            // checks. The code's space check runs before its empty check, so an empty code gets
            // past here and is caught below.
            if (mobile.contains(" ")) {
                showToast("手机号码格式不正确");
                return false;
            }
            if (pass.contains(" ")) {
                showToast("密码格式不正确");
                return false;
            }
            if (checknum.contains(" ")) {
                showToast("验证码格式不正确");
                return false;
            }
            if (!pass.equals(repass)) {
                showToast("两次密码不一致!");
                return false;
            } else if (TextUtils.isEmpty(checknum)) {
                showToast("请输入验证码!");
                return false;
            } else if (!checknum.equals(captcha)) {
                showToast("验证码不正确!");
                return false;
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(mobile)) {
                showToast("手机号码不能为空!");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReceiveData(ApiType api, String json) {
        // A null reply is treated as a failed request for either api.
        if (json == null) {
            disMissDialog();
            showToast("请求失败!");
        } else {
            try {
                if (api == ApiType.GET_CHECK_CODE) {
                    // The code-request reply is XML; the text of its return element is itself a
                    // JSON object whose code field is "0" on success.
                    tInputStringStream = new ByteArrayInputStream(json.getBytes());
                    XmlPullParser parser = Xml.newPullParser();
                    try {
                        parser.setInput(tInputStringStream, "UTF-8");
                        int tEventType = parser.getEventType();
                        // Walks the events one by one; only a START_TAG named return is acted on,
                        // and nextText moves the parser to that element's end tag before next is
                        // called.
                        while (tEventType != XmlPullParser.END_DOCUMENT) {
                            Log.i("start_document", "start_document");
                            switch (tEventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;
                                case XmlPullParser.START_TAG:
                                    if ("return".equals(parser.getName())) {
                                        try {
                                            String xmlReturn = parser.nextText();
                                            System.out.println("<><><><><><><><><>" + xmlReturn);
                                            JSONObject returnJSON = new JSONObject(xmlReturn);
                                            // Any code other than "0" counts as failure. getString
                                            // throws JSONException if code is absent, which lands
                                            // in the outer catch and only dismisses the dialog.
                                            if (returnJSON.getString("code").equals("0")) {
                                                disMissDialog();
                                                showToast("发送成功！");
                                            } else {
                                                disMissDialog();
                                                showToast("发送失败");
                                                // Leaves onReceiveData at once, so the rest of the
                                                // document is not parsed.
                                                return;
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:
                                    break;
                            }
                            try {
                                tEventType = parser.next();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            tInputStringStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    }
                    disMissDialog();
                } else if (api == ApiType.GET_USERREGIST) {
                    // The registration reply is a JSON array whose first object carries
                    // ReturnResult, e.g. [{"ReturnResult":6}] shows the number-already-exists
                    // toast.
                    JSONArray dataArr = new JSONArray(json);
                    JSONObject dataJson = dataArr.getJSONObject(0);
                    int result = dataJson.getInt("ReturnResult");
                    switch (result) {
                        case 0:
                            disMissDialog();
                            showToast("验证成功!");
                            // On success the phone and referee go on to RegistDetailActivity, and
                            // this screen is finished so back does not return to it.
                            Intent intent = new Intent(this, RegistDetailActivity.class);
                            intent.putExtra("Phone", mobile);
                            intent.putExtra("Referee", referee);
                            startActivity(intent);
                            finish();
                            break;
                        case 6:
                            disMissDialog();
                            showToast("手机号码已存在!");
                            break;
                        default:
                            disMissDialog();
                            showToast("注册失败!");
                            break;
                    }
                }
            } catch (JSONException e) {
                // A malformed reply only dismisses the dialog and shows no toast.
                e.printStackTrace();
                disMissDialog();
            }
        }
    }
}
