/*
 * Runs a registration screen with two forms, phone plus SMS code plus password and account plus
 * password plus confirmation, and the user switches between them with two tabs. Every click goes
 * to onClick, which matches the view id against ids looked up by name through AppConfig.getResId.
 * Asking for an SMS code sends the request, locks the code button and starts a RegisterTicker
 * thread with this activity. The counting and countdown fields are state that the ticker and
 * countdown handler can reach through that reference, and onDestroy clears counting. Both forms
 * submit through registerAccount, and isPhoneRegister records which form was used.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.prilerel.init.AppConfig;
import com.prilerel.network.http.RequestHandle;
import com.prilerel.network.netcore.ApiClient;
import com.prilerel.utils.AppInfoUtils;
import com.prilerel.utils.ImageLoader;
import com.prilerel.utils.UrlParser;

public class KLRegisterActivity extends KLBaseActivity implements View.OnClickListener {
    private String userConfirmPassword;
    private ImageView iphoneCloseImage;
    private TextView agreementText;
    private TextView tipText;
    private EditText userConfirmEdit;
    private TextView agreementText2;
    private ImageView userCloseImage;
    private TextView tipText1;
    private ImageView logoImage;
    private ImageView logoImage2;
    private ImageView iphoneBackView;
    private ImageView userBackView;
    private EditText phoneEdit;
    private EditText codeEdit;
    Button codeButton;
    private LinearLayout phoneRegisterLayout;
    private LinearLayout userRegisterLayout;
    private TextView userRegisterTab;
    private TextView iphoneRegisterTab;
    private EditText passwordEdit;
    private EditText userEdit;
    private String phoneNumber;
    private String smsCode;
    private String userAccount;
    private String password;
    private RequestHandle smsRequest;
    private RequestHandle registerRequest;

    private String deviceId;
    private Button phoneRegisterButton;
    private Button userRegisterButton;
    private EditText phonePasswordEdit;
    private String phonePassword;
    /**
     * Set to true each time a ticker thread is started and to false in onDestroy; nothing else in
     * this class changes it.
     */
    boolean counting=true;
    int countdown=0;
    /**
     * Set just before each registerAccount call, true for the phone form and false for the account
     * form, so it describes the most recent submission.
     */
    Boolean isPhoneRegister=true;


    /**
     * Both handlers are created when the object is built, before onCreate runs, and each gets this
     * activity; callbackHandler uses RegisterHandler as its Handler.Callback.
     */
    Handler countdownHandler=new RegisterCountdownHandler(this);
    Handler callbackHandler=new Handler(new RegisterHandler(this));
    /**
     * Looks up every view by resource name, not through R constants, so the layout set in onCreate
     * must define each of these names. If a name is missing, findViewById returns null and the
     * setOnClickListener call that follows throws. The device id is read once here and reused by
     * both network requests.
     */
    private void initViews() {
        logoImage=(ImageView) findViewById(AppConfig.getResId(this, "logoimg", "id"));
        ImageLoader.getInstance().displayImage(AppConfig.logoUrl, logoImage);
        iphoneBackView=((ImageView)findViewById(AppConfig.getResId(this, "kl_iphoneback", "id")));
        userBackView=((ImageView)findViewById(AppConfig.getResId(this, "kl_userback", "id")));
        userRegisterTab=((TextView)findViewById(AppConfig.getResId(this, "kl_userregistertv", "id")));
        phoneRegisterLayout=((LinearLayout)findViewById(AppConfig.getResId(this, "kl_phoneregisterl", "id")));
        userRegisterLayout=((LinearLayout)findViewById(AppConfig.getResId(this, "kl_userregisterl", "id")));
        iphoneRegisterTab=((TextView)findViewById(AppConfig.getResId(this, "kl_iphoneregister", "id")));
        userEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_user", "id"));
        passwordEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_password", "id"));
        iphoneCloseImage=(ImageView) findViewById(AppConfig.getResId(this, "kl_iphoneclose", "id"));
        iphoneCloseImage.setOnClickListener(this);
        phoneEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_iphone", "id"));
        codeButton=((Button)findViewById(AppConfig.getResId(this, "kl_codebt", "id")));
        codeButton.setOnClickListener(this);
        iphoneBackView.setOnClickListener(this);
        userBackView.setOnClickListener(this);
        userRegisterTab.setOnClickListener(this);
        iphoneRegisterTab.setOnClickListener(this);
        deviceId= AppInfoUtils.getDeviceId(this);
        phoneRegisterButton=((Button)findViewById(AppConfig.getResId(this, "kl_phoneregister", "id")));
        phoneRegisterButton.setOnClickListener(this);
        codeEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_cord", "id"));
        userRegisterButton=((Button)findViewById(AppConfig.getResId(this, "kl_userregisterbt", "id")));
        userRegisterButton.setOnClickListener(this);
        phonePasswordEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_password2", "id"));
        agreementText=(TextView)findViewById(AppConfig.getResId(this, "usrtagreement", "id"));
        // setFlags replaces the paint's whole flag set with only the underline flag instead of
        // adding it to the existing flags.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.setOnClickListener(this);
        agreementText2=(TextView)findViewById(AppConfig.getResId(this, "usrtagreement2", "id"));
        agreementText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText2.setOnClickListener(this);
        tipText=(TextView)findViewById(AppConfig.getResId(this, "kl_tip", "id"));
        tipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipText1=(TextView)findViewById(AppConfig.getResId(this, "kl_tip1", "id"));
        userRegisterTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userConfirmEdit=(EditText) findViewById(AppConfig.getResId(this, "kl_edit_password3", "id"));
        iphoneRegisterTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userCloseImage=(ImageView) findViewById(AppConfig.getResId(this, "kl_userclose", "id"));
        userCloseImage.setOnClickListener(this);
    }

    /**
     * Sends nothing when UrlParser returns an empty or null url. Otherwise it opens
     * KLUserinfoActivity with the parsed url in the "url" extra.
     */
    final void openUserInfo(String htmlString){
        String url=UrlParser.parseUrl(htmlString);
        if (!TextUtils.isEmpty(url)) {
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.setClass(this,KLUserinfoActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Keeps the returned handle in smsRequest and always passes "1" as a fixed argument.
     * RegisterSendCallback gets this activity so it can report the result.
     */
    public void requestSmsCode(String phone) {
        smsRequest = ApiClient.getInstance().requestSms(this, AppConfig.appId, AppConfig.appKey,deviceId,phone,"1", new RegisterSendCallback(this));
    }
    /**
     * RegisterCallback receives the submitted account, password and SMS code along with the
     * activity, so the result handling can use them later.
     */
    public void registerAccount(String account, String password, String smsCode, String inviteCode) {
        registerRequest = ApiClient.getInstance().register(this, AppConfig.appId, AppConfig.appKey,deviceId,account,password,smsCode,inviteCode,new RegisterCallback(this,account,password,smsCode));
    }
    @Override
    public void onClick(View view) {
        // The single | evaluates both id comparisons; on booleans the result is the same as ||.
        // Each branch looks up its id again on every click.
        if (view.getId() == AppConfig.getResId(this, "kl_iphoneback", "id")|view.getId() == AppConfig.getResId(this, "kl_userclose", "id")) {
            finish();
        }else if (view.getId() == AppConfig.getResId(this, "kl_userback", "id")) {
            finish();
        }else if (view.getId() == AppConfig.getResId(this, "kl_iphoneclose", "id")) {
            finish();
        }else if (view.getId() == AppConfig.getResId(this, "kl_userregistertv", "id")) {
            // logoImage2 is looked up and loaded only when the account tab is opened, so it stays
            // null until then.
            logoImage2=(ImageView) findViewById(AppConfig.getResId(this, "logoimg2", "id"));
            ImageLoader.getInstance().displayImage(AppConfig.logoUrl, logoImage2);
            phoneRegisterLayout.setVisibility(View.GONE);
            userRegisterLayout.setVisibility(View.VISIBLE);
        }else if (view.getId() == AppConfig.getResId(this, "kl_iphoneregister", "id")) {
            phoneRegisterLayout.setVisibility(View.VISIBLE);
            userRegisterLayout.setVisibility(View.GONE);
        }else if (view.getId() == AppConfig.getResId(this, "kl_codebt", "id")) {
            phoneNumber=phoneEdit.getText().toString().trim();
            // An empty phone number only shows a toast, and the button stays clickable with no
            // request sent.
            if(TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            }else{
                requestSmsCode(phoneNumber);
                // The request goes out first. The button is then made unclickable and its text
                // set, and the ticker thread starts with counting true.
                counting=true;
                codeButton.setClickable(false);
                codeButton.setText("发送60秒");
                new Thread(new RegisterTicker(this)).start();
            }
        }else if (view.getId() == AppConfig.getResId(this, "kl_phoneregister", "id")) {
            phoneNumber=phoneEdit.getText().toString().trim();
            smsCode=codeEdit.getText().toString().trim();
            phonePassword=phonePasswordEdit.getText().toString().trim();
            // The fields are checked in order, phone, then code, then password, and the first
            // empty one shows a toast and stops. The phone number's format is not checked.
            if(TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            }else if(TextUtils.isEmpty(smsCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            }else if(TextUtils.isEmpty(phonePassword)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            }else{
                isPhoneRegister=true;
                // The phone number is used as the account name, and the invite code is always
                // empty.
                registerAccount(phoneNumber,phonePassword,smsCode,"");
            }
        }else if (view.getId() == AppConfig.getResId(this, "kl_userregisterbt", "id")) {
            userAccount=userEdit.getText().toString().trim();
            password=passwordEdit.getText().toString().trim();
            userConfirmPassword=userConfirmEdit.getText().toString().trim();
            if(TextUtils.isEmpty(userAccount)) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
            }else if(TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            }else if(TextUtils.isEmpty(userConfirmPassword)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            }else if(!password.equals(userConfirmPassword)) {
                Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
            }else{
                isPhoneRegister=false;
                // The account form sends an empty SMS code and an empty invite code.
                registerAccount(userAccount,password,"","");
            }
        } else if (view.getId() == AppConfig.getResId(this, "usrtagreement", "id")|view.getId() == AppConfig.getResId(this, "usrtagreement2", "id")) {
            // Both agreement links pass AppConfig.agreementUrl directly. Unlike openUserInfo, no
            // parsing is done and no empty check is made.
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", AppConfig.agreementUrl);
            intent.setClass(this,KLUserinfoActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name and must be set before initViews, because every
        // findViewById there searches this content view.
        setContentView(AppConfig.getResId(this, "klphoneregister", "layout"));
        initViews();
    }

    @Override
    protected void onDestroy() {
        // counting is cleared before the superclass teardown, which ends the state a running
        // ticker thread was started with.
        counting = false;
        super.onDestroy();
    }
}
