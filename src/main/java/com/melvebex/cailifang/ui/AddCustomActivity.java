/*
 * Adds a customer after checking a typed name and ID card number, then sends both with an agent
 * code to the server. The agent code comes from the ServiceCode intent extra read in
 * setContentView. The confirm button runs the checks and the GET_ADDCUSTOMERTWO request, and
 * onReceiveData closes the progress dialog and either finishes the screen on a success code or
 * shows a failure message.
 */
package com.melvebex.cailifang.ui;

import android.view.View;
import android.widget.EditText;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomActivity extends BaseActivity {

    EditText et_addcustom_customName, et_addcustom_idcardnum;

    private String serviceCode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_addcustom);
        serviceCode = getIntent().getStringExtra("ServiceCode");
    }

    @Override
    protected void initViews() {
        setTitle("新增客户");
        et_addcustom_customName = (EditText) findViewById(R.id.et_addcustom_customName);
        et_addcustom_idcardnum = (EditText) findViewById(R.id.et_addcustom_idcardnum);
        findViewAddListener(R.id.bt_addcustom_confirm);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addcustom_confirm:
                // The name is checked before the ID, so with both empty only the name message
                // appears; a value of spaces alone passes these length checks.
                if (et_addcustom_customName.getText().toString().length() != 0) {
                    if (et_addcustom_idcardnum.getText().toString().length() != 0) {

                        try {
                            String str = et_addcustom_idcardnum.getText().toString();
                            // Encoding to ISO-8859-1 turns any character outside that charset into
                            // '?', which then fails the pattern below.
                            ByteArrayInputStream is = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
                            BufferedReader consoleReader = new BufferedReader(new InputStreamReader(is));
                            String idNum = null;
                            try {
                                // readLine keeps only the text before the first line break, so a
                                // pasted value with a trailing newline is checked without it.
                                idNum = consoleReader.readLine();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 15- or 18-character ID card number, last character may be a letter
                            Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
                            Matcher idNumMatcher = idNumPattern.matcher(idNum);
                            // For example, 12345678901234567X (17 digits and a letter) and
                            // 12345678901234A (14 digits and a letter) both match, while a
                            // 16-digit number matches neither branch.
                            if (idNumMatcher.matches()) {
                                RequestParams params = new RequestParams(this);
                                params.put("sname", et_addcustom_customName.getText().toString());
                                params.put("sdzjnumber", idNum);
                                params.put("agentCode", serviceCode);
                                // The request runs before the progress dialog appears; its reply
                                // arrives in onReceiveData, which dismisses that dialog.
                                execApi(ApiType.GET_ADDCUSTOMERTWO, params);
                                showProgressDialog("正在加载");
                            } else {
                                showToast("身份证号格式不不正确");
                            }

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        showToast("身份证号为空");
                    }
                } else {
                    showToast("姓名为空");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onReceiveData(ApiType api, String json) {

        // A null reply is treated as a network failure for any API, so the dialog is closed and
        // nothing is parsed.
        if (json == null) {
            showToast("网络异常，请重试!!");
            disMissDialog();
            return;
        }

        if (api == ApiType.GET_ADDCUSTOMERTWO) {
            if (json != null && !json.equals("")) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // Only the code "0000" counts as success and finishes the screen; a missing
                    // Code key throws JSONException, which is only printed.
                    if (obj.getString("Code").equals("0000")) {
                        disMissDialog();
                        finish();
                    } else {
                        disMissDialog();
                        showToast("添加客户失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // This dismissal runs for every reply to this API, so the dialog also closes when
            // parsing fails or the reply is empty.
            disMissDialog();
        }

    }

}
