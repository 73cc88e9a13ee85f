/*
 * Runs the startup screen: it shows the version labels and theme colours, makes sure an API key is
 * stored, checks for a downtime notice, optionally logs a saved subscriber back in, fetches
 * hashtag settings, and finally opens either the push details screen or the main screen. Control
 * moves through asynchronous listener callbacks. allMethod fetches the key through TbdLib when
 * none is stored, then calls getDowntimeNoticeApi. An empty notice leads to userAutoLogin, whose
 * outcomes lead to CallHashTagApi or a device-info update. A success from either of those reaches
 * activityChangeAfterApiCall. State is shared through PersistData entries, the static instance and
 * the activity_change flag, which lets only the first navigation run.
 */
package com.alverix.topbdnews;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.DownTimeMessageAleart;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.tbdlib.TbdLib;
import com.alverix.utils.AppConstant;
import com.alverix.utils.DbUtils;
import com.alverix.utils.SharePreferenceUtil;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
/**
 * These four views are filled by ButterKnife.bind in onCreate and are null before that call, so
 * initUI has to run after it.
 */
@BindView(R.id.rlmainLayout)
RelativeLayout rlmainLayout;
@BindView(R.id.txtVersion)
TextView txtVersion;
@BindView(R.id.txtBuild)
TextView txtBuild;
@BindView(R.id.homeProgressBar)
ProgressBar homeProgressBar;
private static String TAG="TBDAdLib";
Context con;
DbUtils dbUtils;
/**
 * Set in onCreate; the downtime callbacks check it is non-null before showing an alert, which
 * holds once onCreate has run.
 */
private static SplashActivity instance = null;
public static SplashActivity getInstance(){
    return instance;
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);
        // Locks portrait only on versions below Android O; on O and later the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must come before allMethod, because initUI writes to the bound views.
        ButterKnife.bind(this);
        con = this;
        // Publishes this activity for the static getInstance that the network callbacks test.
        instance = this;
        statusBarTheme();
        allMethod();
        // Stores the current epoch milliseconds as text, as the last time the app was used. This
        // runs once allMethod has issued its requests, not once they finish.
        PersistData.setStringData(con,AppConstant.USER_LAST_APP_USE_TIME,String.valueOf(System.currentTimeMillis()));
    }

   /**
    * Called from onCreate; it starts the asynchronous chain and returns before any request
    * completes.
    */
   public void allMethod(){
       statusBarTheme();
       initUI();
       checkInternetIsAvailable();
       // An empty stored value marks a first run. The flag is written once, and later launches
       // leave it as it is.
       if(PersistData.getStringData(con,AppConstant.appIsFirstTimeUse).equals("")){
           PersistData.setStringData(con,AppConstant.appIsFirstTimeUse,"first_use");
       }
       // Without a stored API key, the downtime check waits until TbdLib returns one; otherwise it
       // runs at once. The onError and onFailure callbacks only show a toast or log, so the chain
       // does not continue on those paths.
       if(PersistData.getStringData(con, AppConstant.API_KEY).equals("")){
           getApiKeyFromLibs();
       }else{
           getDowntimeNoticeApi();
       }

        //get tracker object
       TopBDNewsApplication tracker = TopBDNewsApplication.getInstance();
       // The application instance may be null; in that case screen tracking is skipped rather than
       // failing.
       if (tracker != null) {
           tracker.trackScreenView(getResources().getString(R.string.splash_screen));
       }

       dbUtils = new DbUtils(con);
   }

    public void initUI(){
      // The version and build labels are fixed strings, not read from the package.
      txtVersion.setText("Version- 5.3.2");
      txtBuild.setText("Build- 184");
        // Color.parseColor throws on a null or malformed value, so this assumes a stored theme
        // colour is present. statusBarTheme, by contrast, checks for null.
        rlmainLayout.setBackgroundColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
        homeProgressBar.setVisibility(View.VISIBLE);
    }

//************************* get api key ********************************
    public void getApiKeyFromLibs(){
        AppLog.d(TAG, "tbdAdsLib getApiKeyFromLibs ...1. apiKey:");
        TbdLib getApiKey=new TbdLib(this);
        getApiKey.getAPIKey();
        getApiKey.setTBDLibListener(new TbdLib.TbdLibListener() {
            @Override
            public void onSuccess(String apiKey) {
                // A null key is ignored, which leaves the key unset and the downtime check not
                // started.
                if (apiKey != null) {

                    AppLog.d(TAG, " tbdAdsLib.onSuccess getApiKeyFromLibs ... apiKey:" + apiKey);
                    // Storing the key first means later launches skip TbdLib and go straight to
                    // the downtime check.
                    PersistData.setStringData(con, AppConstant.API_KEY, apiKey);
                    getDowntimeNoticeApi();
                }
            }
            @Override
            public void onError(String error) {
                if (error != null) {
                    Toast.makeText(SplashActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String failure) {
                if (failure != null) {
                    AppLog.d(TAG, " tbdAdsLib.onFailure getApiKeyFromLibs ... apiKey: >> " + failure);
                }else {
                    AppLog.d(TAG, " tbdAdsLib.onFailure getApiKeyFromLibs ... null:" + failure);
                }
            }
        });
    }
  //********************** downtime notice *****************
    private void getDowntimeNoticeApi(){
        TopBDNewsRestClient topBDNewsRestClient=new TopBDNewsRestClient(con);
        // The listener is set before getDowntimeNotice is issued at the end of this method, so the
        // response reaches these callbacks.
        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                AppLog.d(TAG, " tbdAdsLib.onSuccess getDowntimeNoticeApi ... onSuccess:" + response);
                try {
                    // The notice sits under a "response" object. If that object is missing, this
                    // throws, and the catch only prints the trace, so neither the alert nor
                    // auto-login follows.
                    JSONObject getResponse=response.getJSONObject("response");
                    String message=getResponse.optString("message_text");
                    // A non-empty message_text shows the alert with false as its third argument,
                    // and login is not attempted. An empty text, which optString also returns for
                    // a missing key, continues to userAutoLogin.
                    if (!message.equals("")) {
                        if (SplashActivity.getInstance() != null) {
                            DownTimeMessageAleart.DownTimeMessageAleart(SplashActivity.this, message, false);
                        }
                    }else {
                        userAutoLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                AppLog.d(TAG, " tbdAdsLib.onFailure getDowntimeNoticeApi ... onFailure:" + errorResponse);
                // A failed notice request falls back to a second endpoint, whose message is shown
                // with true as the flag.
                getDowntimeErrorApi();

            }
        });
        topBDNewsRestClient.getDowntimeNotice(this);
    }

    /**
     * Queries the downtime error endpoint and shows a non-empty message_text with true as the
     * alert flag. An empty text, a parse error or a failed request does nothing more, so this path
     * never calls userAutoLogin.
     */
    private void getDowntimeErrorApi(){
    TopBDNewsRestClient topBDNewsRestClient=new TopBDNewsRestClient(con);
    topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            try {
                AppLog.d(TAG, " tbdAdsLib.onFailure getDowntimeErrorApi ... response:" + response);
                JSONObject getResponse=response.getJSONObject("response");
                String message=getResponse.optString("message_text");
                if (!message.equals("")) {
                    if (SplashActivity.getInstance() != null) {
                        DownTimeMessageAleart.DownTimeMessageAleart(SplashActivity.this, message, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        @Override
        public void onFailure(int statusCode, JSONObject errorResponse) {
        }
    });
    topBDNewsRestClient.getDowntimeApiError(this);
}
//******************* status bar and navigation bar color *****************
    public void statusBarTheme(){

        // Bar colours can only be set from Lollipop onward; older versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null theme colour falls back to the color_default resource. Any other value must
            // be a string Color.parseColor accepts, such as "#RRGGBB".
            if(SharePreferenceUtil.getAppThemeColor(con)==null){
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_default)); // navigationbar
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_default));
            }else {
                getWindow().setNavigationBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con))); // navigationbar
                getWindow().setStatusBarColor(Color.parseColor(SharePreferenceUtil.getAppThemeColor(con)));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set by the first activityChangeAfterApiCall, so a second successful callback cannot start a
     * second screen.
     */
    private boolean activity_change=false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requests hashtag settings with the given token. Only a success moves on to the next screen;
     * a failure leaves the splash screen showing.
     */
    public void CallHashTagApi(String access_token) {
        TopBDNewsRestClient topBDNewsRestClient = new TopBDNewsRestClient(con);
        topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                activityChangeAfterApiCall();

            }
            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {

            }
        });
        topBDNewsRestClient.getHashTagsSettings("SplashActivity", access_token);
    }

    /**
     * Push payload values copied from the launch intent extras. Because they are static, they keep
     * the last values across SplashActivity instances, and only pNewsId and pNewsPaperId are
     * forwarded.
     */
    private static String pNewsId = "";
    private static String pNewsPaperId = "";
    private static String pushType = "";
    private static String pNewsImage = "";
    private static String message = "";
    private static String title = "";
    private static String subscription_advance = "";
    /**
     * Logs a saved subscriber back in when the stored login status is "yes". Any other status,
     * including "another_device" or empty, goes straight to the hashtag request.
     */
    public void userAutoLogin() {
        if (PersistData.getStringData(con, AppConstant.subscriber_login_status).equals("yes")) {
            TopBDNewsRestClient topBDNewsRestClient=new TopBDNewsRestClient(con);
            topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    try {
                        // userLogin re-parses the raw response together with the stored password,
                        // email and phone. If userLogin throws JSONException, the catch still
                        // continues with the hashtag request.
                        userLogin(response.toString(), PersistData.getStringData(con, AppConstant.subscriber_password), "splash_auto_login", PersistData.getStringData(con, AppConstant.subscriber_email), PersistData.getStringData(con, AppConstant.subscriber_phone));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CallHashTagApi(com.alverix.utils.AppConstant.access_token);
                    }
                }
                @Override
                public void onFailure(int statusCode, JSONObject errorResponse) {
                    CallHashTagApi(com.alverix.utils.AppConstant.access_token);
                }
            });
            // The last argument of this login request is sent as an empty string.
            topBDNewsRestClient.userLogin(PersistData.getStringData(con, AppConstant.subscriber_email),
                    PersistData.getStringData(con, AppConstant.subscriber_phone),
                    PersistData.getStringData(con, AppConstant.subscriber_password), "splash_auto_login", "");
        }else {
            CallHashTagApi(com.alverix.utils.AppConstant.access_token);
        }
    }
    /**
     * Picks the next screen from the launch intent. Extras containing the "topbdnews" key go to
     * PushDetailsActivity with the news and paper ids; anything else, including no extras at all,
     * goes to MainActivity. Both intents use NEW_TASK plus CLEAR_TASK, so the new screen replaces
     * the whole task and Back does not return here.
     */
    public void activityChangeAfterApiCall(){
             if (!activity_change) {
            activity_change = true;
            Intent intent = null;
                 Bundle extras = getIntent().getExtras();
                 if (extras != null) {
                    pNewsId = extras.getString("n");
                    pNewsPaperId = extras.getString("s");
                    pushType = extras.getString("push_type");
                    pNewsImage = extras.getString("news_image");
                    message = extras.getString("message");
                    title = extras.getString("title");
                    subscription_advance = extras.getString("topbdnews");

                    // Only the presence of the key matters, not its value. For example, extras
                    // {n=12, s=3, topbdnews=""} open push details with pNewsId "12" and
                    // pNewsPaperId "3".
                    if (extras.containsKey("topbdnews")) {
                        intent = new Intent(SplashActivity.this, PushDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("pNewsId", pNewsId);
                        intent.putExtra("pNewsPaperId", pNewsPaperId);
                    } else {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                 } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 }
                 // The splash finishes as the new screen starts, and the slide animations replace
                 // the default transition.
                 finish();
                 startActivity(intent);
                 overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    }


    /**
     * Only warns when offline; the network chain in allMethod starts regardless.
     */
    public void checkInternetIsAvailable(){
        boolean status= NetInfo.isOnline(con);
        if(!status){
            AlertMessage.showMessage(con, "",getResources().getString(R.string.net_info_status));
        }
    }

    // **** user login process *********
    public void userLogin(String response, String password, String which,String subscriber_email,String subscriber_phone) throws JSONException {
        // Default to empty, so if parsing fails before success and error are read, neither branch
        // below acts and the method does nothing further.
        String success = "",info = "",error="";
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
            success = jsonObject1.optString("success");
            error = jsonObject1.optString("error");
            info = jsonObject1.optString("info");
            // getJSONObject throws when "data" is absent. Because error was read first, the error
            // branch below still sees the server's error text.
            data = jsonObject1.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!error.equals("")){
            // The match is on the exact server text. This case marks the account as
            // "another_device", which makes later launches skip auto-login, then reports device
            // info and moves to the next screen only if that report succeeds.
            if (error.equals("You are already logged in from another device")) {
                PersistData.setStringData(con, AppConstant.subscriber_login_status, "another_device");
                TopBDNewsRestClient topBDNewsRestClient=new TopBDNewsRestClient(con);
                topBDNewsRestClient.setTopBDNewsRestClientListener(new TopBDNewsRestClient.TopBDNewsRestClientListener() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activityChangeAfterApiCall();
                    }
                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {

                    }
                });
                topBDNewsRestClient.updateDeviceInfoAdvertisement("splash_screen");
            }else {
                // Any other error clears stored data through PersistData.clearData, then continues
                // to the hashtag request.
                PersistData.clearData(SplashActivity.this);
                CallHashTagApi(com.alverix.utils.AppConstant.access_token);
            }
        }else {
            // A non-empty success stores the returned profile and the password passed in, then
            // sets the status to "yes" so the next launch logs in again. An empty success with no
            // error ends here.
            if (!success.equals("")) {
                String name = data.getString("name");
                String email = data.getString("email");
                String mobile_number = data.getString("mobile_number");
                String userImage = data.getString("image");
                PersistData.setStringData(con, AppConstant.subscriber_name, name);
                PersistData.setStringData(con, AppConstant.subscriber_email, email);
                PersistData.setStringData(con, AppConstant.subscriber_phone, mobile_number);
                PersistData.setStringData(con, AppConstant.subscriber_password, password);
                PersistData.setStringData(con, AppConstant.subscriber_profile_image, userImage);
                PersistData.setStringData(con, AppConstant.subscriber_login_status, "yes");
                CallHashTagApi(com.alverix.utils.AppConstant.access_token);
            }
        }
    }
}
