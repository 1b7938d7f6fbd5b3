/*
 * Debug screen that drives many app services from buttons: it opens typed or preset URLs in the
 * in-app web view, speaks text, drives the WebSocket singleton, stores theme and location keys,
 * asks for overlay permission, renders a markdown sample and picks a contact. onCreate sets the
 * layout, then initView fills presets and logs theme colors and a sample participant parse, then
 * setListener wires every button and creates the text-to-speech engine. Contact picking is a
 * chain: requestPermission, then onRequestPermissionsResult, then checkPermissionResult, then the
 * system picker, whose result returns to onActivityResult with code 1000. The two web view options
 * live only in the selected flag of linear_token and linear_show_actionbar, read when a URL is
 * opened.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.websocket.WebSocketUtils;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jitsi.meet.sdk.ParticipantInfo;

public class TestActivity extends CommonActivity {

    /**
     * Main URL field: the four preset TextViews copy their text into it, tv_open sends it to the
     * web view, and linear_test_speak reads it aloud.
     */
    private EditText edit_test;
    /**
     * tv_open_local combines these two inputs through H5ViewUtils.getH5LocalUrl.
     */
    private EditText edit_test1;
    private EditText edit_test2;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    private TextView tv_open;

    private TextView tv_open_local;

    /**
     * The selected state of these two rows is the only stored value for the web view options; both
     * start unselected in setListener and flip on every tap.
     */
    private LinearLayout linear_token;
    private LinearLayout linear_show_actionbar;

    private LinearLayout linear_test_ali_pay;

    private LinearLayout linear_test_sdk_pay;

    private LinearLayout linear_test_weixin_pay;
    private LinearLayout linear_test_weixinsdk_pay;
    private LinearLayout linear_test_select_contact;
    private LinearLayout linear_test_play;
    private LinearLayout linear_test_theme_blue;
    private LinearLayout linear_test_theme_red;
    private LinearLayout linear_test_speak;

    /**
     * Created in setListener; language, pitch and rate are set only after onInit reports SUCCESS.
     */
    private TextToSpeech textToSpeech;

    private LinearLayout websocketTest;
    private LinearLayout websocketLogin;
    private LinearLayout websocketPing;
    private LinearLayout websocketSend;

    private LinearLayout locationTest;
    private TextView clear;
    private LinearLayout floatTest;

    private LinearLayout test_markdown;
    private TextView tv_test_markdown;

    /**
     * Rebuilt on every markdown tap and released in onDestroy.
     */
    private Markwon markwon;
    /**
     * Lives as long as the activity, so startMarkDown appends to whatever text it already holds.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.test_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setListener();
        // Logs the default locale's language code, for example "language-zh" on a device set to
        // Chinese.
        LogUtils.paintE(true,"language-"+Locale.getDefault().getLanguage(),this);
    }

    private void initView() {
        setActionBarTitle("测试",R.id.title);

        // Preset addresses come from the app properties under the keys main, enterprise and
        // mobile; tapping each one copies it into edit_test.
        tv_1.setText(ImApplication.getAppImp().getValueByKeyFromProperties("main"));
        tv_2.setText(ImApplication.getAppImp().getValueByKeyFromProperties("enterprise"));
        tv_3.setText(ImApplication.getAppImp().getValueByKeyFromProperties("mobile"));

        // tv_4 gets a fixed address instead of a properties value.
        tv_4.setText("http://203.0.113.10:9091/#/");

        // Only the second setText survives, so the field starts with the remote page URL rather
        // than the bundled asset demo.
        edit_test.setText("file:///android_asset/webcamjs/demos/basic.html");
        edit_test.setText("http://203.0.113.10:9091/#/style/page/c90054313790410cb159aa6c28b674b1");

        // 打印主题主色对应的 shade 和 tint 颜色
        LogUtils.paintE(true, "color-1   "+UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),1,"shade"),this);
        // Shade levels 1 and 2 are logged separately; the loop below then logs tint levels 1
        // through 9. Every level is derived from the theme's colorRes.primary value.
        LogUtils.paintE(true, "color-2   "+UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),2,"shade"),this);
        for (int i = 1; i <= 9; i++) {
            String tintColor = UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), i, "tint");
            LogUtils.paintE(true, "color-" + i + "   " + tintColor,this);
        }

        // Registers the WeChat app id through WXApiUtils and then again on the API object that it
        // returns.
        WXApiUtils.getInstance(this).registWXApi("YOUR_WX_APP_ID");
        WXApiUtils.getInstance(this).getWXapi().registerApp("YOUR_WX_APP_ID");

        Map<String, Object> map = new HashMap<>();
        List<ParticipantInfo> participantsInfo = new ArrayList<>();
        ParticipantInfo participantInfo = new ParticipantInfo();
        participantInfo.id = "aaaaaa";
        participantInfo.avatarUrl = "asdfasdf";
        participantInfo.name = "asdfasdfas";
        participantsInfo.add(participantInfo);
        map.put("participantsInfo", participantsInfo);
        String jsonString;
        try {
            jsonString = "[{participantId=dd8d2155, name=张三, role=none, avatarUrl=https://avatar.example, isLocal=true}, {participantId=97aebff0, name=李四, role=moderator, avatarUrl=https://avatar.example, isLocal=false}]";
            // 把 key=value 形式的文本转换为 JSON 形式
            String json = jsonString.replaceAll("(\\w+)=", "\"$1\":")
                    .replaceAll("(https?://[^,}\\s]*)", "\"$1\"")
                    .replaceAll("([^\"\\s:{}]+)([,}])", "\"$1\"$2");
            // The anonymous TypeToken subclass keeps the generic ArrayList<ParticipantInfo> type
            // at runtime so Gson can build typed elements. Any parse failure lands in the catch
            // below and is only logged, so initView always completes.
            List<ParticipantInfo> participantInfoList = new Gson().fromJson(jsonString, new TypeToken<ArrayList<ParticipantInfo>>() {
            }.getType());
            if (participantInfoList != null) {
                LogUtils.paintE(true, "participantInfoList size is " + participantInfoList.size(),this);
            }
        } catch (Exception e) {
            LogUtils.paintE(true, "e>>>>"+e.getMessage(),this);
        }
    }

    private void setListener() {

        // Each preset TextView replaces the URL field's content with its own text.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_test.setText(tv_1.getText());
            }
        });

        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_test.setText(tv_2.getText());
            }
        });

        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_test.setText(tv_3.getText());
            }
        });

        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_test.setText(tv_4.getText());
            }
        });

        // The left action bar icon closes this screen.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.this.finish();
            }
        }, null));

        // Both option rows are reset to unselected each time listeners are wired, so the web view
        // options start off on every launch.
        linear_token.setSelected(false);
        linear_token.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = linear_token.isSelected();
                linear_token.setSelected(!isSelected);
            }
        }, null));

        linear_show_actionbar.setSelected(false);
        linear_show_actionbar.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = linear_show_actionbar.isSelected();
                linear_show_actionbar.setSelected(!isSelected);
            }
        }, null));

        // Opens MyWebViewActivity, looked up by name through StartActivityTools, with the typed
        // URL.
        tv_open.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = StartActivityTools.getActivityIntent(TestActivity.this, "MyWebViewActivity");
                intent.putExtra("url", edit_test.getText().toString());
                // The mappings differ: a selected token row sends tokenFlag "0", while a selected
                // action bar row sends showNativeActionbar "1".
                intent.putExtra("tokenFlag", linear_token.isSelected() ? "0" : "1");
                intent.putExtra("showNativeActionbar", linear_show_actionbar.isSelected() ? "1" : "0");
                intent.putExtra("showBackFlag", "1");
                startActivity(intent);
            }
        }, null));

        tv_open_local.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url1 = edit_test1.getText().toString();
                String url2 = edit_test2.getText().toString();

                Intent intent = StartActivityTools.getActivityIntent(TestActivity.this, "MyWebViewActivity");
                // Same extras as tv_open, but the URL is built from the two local inputs instead
                // of the main field.
                intent.putExtra("url", H5ViewUtils.getH5LocalUrl(url1, url2));
                intent.putExtra("tokenFlag", linear_token.isSelected() ? "0" : "1");
                intent.putExtra("showNativeActionbar", linear_show_actionbar.isSelected() ? "1" : "0");
                intent.putExtra("showBackFlag", "1");
                startActivity(intent);
            }
        }, null));


        linear_test_ali_pay.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null));

        linear_test_sdk_pay.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null));

        linear_test_weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        linear_test_weixinsdk_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        linear_test_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens KaoQinHostActivity by name with no extras.
                Intent intent = StartActivityTools.getActivityIntent(TestActivity.this, "KaoQinHostActivity");
                startActivity(intent);
            }
        });

        linear_test_select_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First step of the contact chain; the answer arrives in
                // onRequestPermissionsResult.
                requestPermission();
            }
        });

        linear_test_theme_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the theme name under "theme" in ShareInfo; this activity never reads it
                // back, so nothing on screen changes here.
                ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("theme", "blue");
            }
        });

        linear_test_theme_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("theme", "red");
            }
        });

        //创建语音合成对象
        textToSpeech = new TextToSpeech(TestActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Setup runs only on SUCCESS; otherwise the engine keeps its defaults.
                if (status == TextToSpeech.SUCCESS) { // 判断是否初始化成功
                    //设置语言为中文
                    int result = textToSpeech.setLanguage(Locale.CHINESE);
                    //判断所选语言是否缺失数据或不支持，不支持时改用美国英语
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        textToSpeech.setLanguage(Locale.US);
                    }
                    // The speech rate works out to 0.5f * 2 = 1.0f, the normal speed; the pitch is
                    // set very low.
                    textToSpeech.setPitch(0.02f);// 音调
                    textToSpeech.setSpeechRate(0.5f * 2);// 语速
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {//用来在朗读的时候得到一些状态
                        @Override
                        public void onStart(String s) {
                        }

                        @Override
                        public void onDone(String s) {
                        }

                        @Override
                        public void onError(String s) {
                        }
                    });
                }
            }
        });

        linear_test_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_ADD puts each new tap after any speech still playing instead of cutting it
                // off.
                textToSpeech.speak(edit_test.getText().toString(), TextToSpeech.QUEUE_ADD, null);
            }
        });
        websocketTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the socket URL from the login token value messageCenterWebSocketUrl plus
                // "/runtime/websocket"; nullToString is applied to the stored value before the
                // suffix is added.
                WebSocketUtils.getInstance().builder.setUrl(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "messageCenterWebSocketUrl")) + "/runtime/websocket");
                WebSocketUtils.getInstance().start();
            }
        });

        // Login, ping and send all act on the same WebSocketUtils singleton that websocketTest
        // configures and starts.
        websocketLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketUtils.getInstance().login();
            }
        });

        websocketPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketUtils.getInstance().ping();
            }
        });

        websocketSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSocketUtils.getInstance().sendMsg("测试消息");
            }
        });

        locationTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the value stored under the ShareInfo key "local".
                LogUtils.paintE(true, "local=" + ShareInfo.newInstance(TestActivity.this).getString("local"), this);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored location by writing an empty string, not by removing the key.
                ShareInfo.newInstance(TestActivity.this).put("local", "");
            }
        });

        floatTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the app may not draw over other apps, the system overlay settings page for
                // this package opens; no result is handled when the user returns.
                boolean b = Settings.canDrawOverlays(TestActivity.this);
                if (!b) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });

        test_markdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMarkDown();
            }
        });
    }

    /**
     * Builds a new Markwon instance on each call; HtmlPlugin makes the div and br tags in the
     * sample render instead of appearing as raw text.
     */
    private void startMarkDown() {
        if (markwon != null) {
            markwon = null;
        }
        markwon = Markwon.builder(this)
                .usePlugin(HtmlPlugin.create())
                .build();
        //设置 markdown 内容
        stringBuilder.append(
                "# 这是一级标题" +
                        "<div>## 这是二级标题</div><div><br></div>" +
                        "<div>**加粗** 和 *斜体*</div><div><br></div>" +
                        "<div>&gt; 这里是引用块</div><div><br></div>" +
                        "<div>`代码片段`</div><div><br></div>" +
                        "<div>- 列表项 1</div>" +
                        "<div>- 列表项 2</div><div><br></div>" +
                        "<div>[超链接](https://www.example.com)</div><div><br></div>"
        );
        // The text view shows the whole accumulated builder content, not only the chunk added by
        // this call.
        markwon.setMarkdown(tv_test_markdown, stringBuilder.toString());
    }

    private void requestPermission() {
        // The request code comes from PermissionUtil, and onActivityResult compares against the
        // same call, so the two must stay in step.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS},
                PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code checkPermissionResult uses to launch the contact picker.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Uri contactUri = data.getData();
            // The picked contact's URI gives one row; its DISPLAY_NAME and _ID are read from the
            // first row.
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Get contact name and phone numbers
                @SuppressLint("Range") String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Phone rows are filtered by CONTACT_ID equal to the picked contact's _ID; only
                // the first row is used.
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)), null, null);

                Cursor emailPhones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)), null, null);

                // Both default to empty, so the log still prints when a contact has no phone or
                // email row.
                String contactTel = "";
                String contactEmail = "";
                if (phones != null && phones.moveToFirst()) {
                    @SuppressLint("Range") String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactTel = phoneNumber;
                    phones.close();
                }

                if (emailPhones != null && emailPhones.moveToFirst()) {
                    @SuppressLint("Range") String phoneNumber = emailPhones.getString(emailPhones.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                    contactEmail = phoneNumber;
                    emailPhones.close();
                }
                LogUtils.paintE(true, "Selected contact: " + contactName + ", " + contactTel + ", " + contactEmail, this);

                cursor.close();
            }
        }

        // A result that carries the permission request code, such as one coming back from the
        // settings screen opened by the dialog, runs the permission check again and may then open
        // the picker.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS)) {
            checkPermissionResult(Manifest.permission.READ_CONTACTS, requestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission arrays are empty when the request is interrupted, so there is nothing to
        // check.
        if (permissions.length == 0) {
            return;
        }
        // Only the first permission is checked, which matches requestPermission asking for
        // READ_CONTACTS alone.
        checkPermissionResult(permissions[0], requestCode);

    }

    /**
     * Decides the next step of the contact chain. Denied with a rationale available means ask
     * again; denied without a rationale, as after "don't ask again", shows a dialog that leads to
     * the app's settings; granted opens the contact picker with code 1000. For example, a first
     * denial usually allows a rationale, so the user is asked again.
     */
    private void checkPermissionResult(String permission, int requestCode) {
        boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this, permission);

        boolean granted;
        boolean openSetting;

        int result = ContextCompat.checkSelfPermission(this, permission);

        // checkSelfPermission returns PERMISSION_DENIED, which is -1, or PERMISSION_GRANTED, which
        // is 0, so any negative result means denied.
        if (result < 0) {
            granted = false;

            if (showRequestPermissionRationale) {
                openSetting = false;
            } else {
                openSetting = true;
            }
        } else {
            granted = true;
            openSetting = false;
        }

        if (openSetting) {
            // The dialog text comes from PermissionUtil's description for the permission;
            // confirming opens the app detail settings and passes requestCode, so a later result
            // can come back to onActivityResult.
            HintDialog dialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    //权限设置界面
                    CommonApplication.getAppImp().getAppDetailSettingIntent(TestActivity.this, requestCode);
                }
            });

        } else {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Code 1000 must match the check in onActivityResult.
                startActivityForResult(intent, 1000);
            } else {
                // Asks again, which returns to onRequestPermissionsResult and this method.
                requestPermission();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Markwon reference when the screen is destroyed.
        if (markwon != null) {
            markwon = null;
        }
    }


}
