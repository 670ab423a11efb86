/*
 * Exposes static functions that the Lua game layer calls through the cocos2d-x Lua–Java bridge.
 * They cover Facebook and Google sign-in and sharing, system and messenger share intents,
 * AppsFlyer event logging and invite links, web views, home-screen shortcuts, asset unzipping, APK
 * install, and device checks for emulator, root and VPN. initFunctions must run first, because it
 * stores the activity in the static fields that most other methods dereference and it builds the
 * Facebook callback manager. Asynchronous results go back to Lua as strings, mostly JSON, through
 * callbackLuaFunc, which posts to the GL thread. Lua handler ids kept for later replies are
 * retained on the bridge, and the previous id is released when it is replaced.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.share.LinkGenerator;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.paisoo.tprummy.R;
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;
import com.snail.antifake.deviceid.emulator.EmuCheckUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so only one activity is served at a time; calling initFunctions again with
 * another activity replaces the references every method uses.
 */
public class LuaFunctions {
    private static String TAG = LuaFunctions.class.getSimpleName();
    /**
     * mContext and mActivity point at the same activity after initFunctions and are null before
     * it, so any call made earlier fails on dereference.
     */
    private static Context mContext;
    private static Activity mActivity;

    /**
     * The whole array is passed to the system prompt whenever any one entry is missing, so adding
     * an entry here also adds it to every prompt.
     */
    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Rebuilt by each requestPermission call to hold only the entries not yet granted at that
     * moment.
     */
    public static List<String> mPermissionList = new ArrayList<>();
    private static String FCM_TOKEN = "";
    /**
     * account and installId only change through the save methods, which ignore null, so their
     * getters never return null.
     */
    private static String account = "";
    private static String installId = "";
    /**
     * Holds the launch intent's "param" extra, which is null when the activity was started without
     * it.
     */
    private static String startParams = "";

    /**
     * The pin-request counter lives in its own private preferences file, so it survives restarts
     * and counts attempts across launches.
     */
    private static final String SHORTCUT_PREFS = "shortcut_pref";
    private static final String KEY_PIN_SHORTCUT_REQUEST_COUNT = "pin_shortcut_request_count";
    private static final String SHORTCUT_ID = "main_shortcut";
    /**
     * Caps how many accepted pin requests are ever made, so the launcher prompt appears at most
     * twice per install.
     */
    private static final int MAX_PIN_SHORTCUT_REQUEST_COUNT = 2;

    /**
     * Must run before every other method, since it sets the shared activity fields and the
     * Facebook callbacks that later calls rely on.
     */
    public static void initFunctions(Activity activity) {
        mActivity = activity;
        mContext = activity;

        startParams = activity.getIntent().getStringExtra("param");
        Log.i(TAG, "onCreate param: " + startParams);

        // The share dialog is built from mActivity, so the fields must be assigned before this
        // call or the dialog would get a null activity.
        initFacebookSdk();
    }

    /**
     * Thin wrapper so Lua can write to logcat at info level under its own tag.
     */
    public static void Log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void requestPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Cleared first so entries found missing by an earlier call do not linger after
                // the user granted them.
                mPermissionList.clear();

                // Check permissions one by one
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED)
                        mPermissionList.add(permissions[i]);
                }

                // If there are permissions can not authorize ,then authorize
                if (mPermissionList.size() > 0) {
                    // Request code 1 identifies this prompt in the activity's
                    // onRequestPermissionsResult; the call is posted to the UI thread because the
                    // bridge may invoke it from the GL thread.
                    mActivity.runOnUiThread(() -> ActivityCompat.requestPermissions(mActivity, permissions, 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A handler id of 0 means none is registered; callbackLuaFunc drops any reply whose id is not
     * positive.
     */
    private static int fbLoginCallBack = 0;
    private static int fbPlayerInfoCallBack = 0;
    private static int fbShareCallBack = 0;
    /**
     * Routes activity results into both the share and the login callbacks below, so one
     * onFacebookResult call serves both flows.
     */
    private static CallbackManager callbackManager;
    private static ShareDialog shareDialog;

    /**
     * Creates a fresh callback manager on each call and registers both callbacks against it; the
     * LoginManager singleton then reports to whichever manager was registered last.
     */
    public static void initFacebookSdk() {
        // 创建一个CallbackManager
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(mActivity);
        // The share callback reads fbShareCallBack when a result arrives, not when it is
        // registered, so the handler stored by the most recent share call receives it.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, " facebook  share onSuccess");
                Map<String, Object> map = new HashMap<>();
                map.put("resCode", "SHARE_SUCC");
                // Each outcome becomes a one-key object, for example {"resCode":"SHARE_SUCC"},
                // which the Lua side matches on resCode.
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                callbackLuaFunc(fbShareCallBack, json);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, " facebook  share onCancel");
                Map<String, Object> map = new HashMap<>();
                map.put("resCode", "SHARE_CANCEL");
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                callbackLuaFunc(fbShareCallBack, json);
            }

            @Override
            public void onError(FacebookException e) {
                Log.d(TAG, " facebook  share onError");
                Map<String, Object> map = new HashMap<>();
                map.put("resCode", "SHARE_FAIL");
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                callbackLuaFunc(fbShareCallBack, json);
            }
        });

        // Login outcomes go to fbLoginCallBack as LOGIN_SUCC, LOGIN_CANCEL or LOGIN_FAIL in the
        // same one-key JSON form.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, " facebook  login onSuccess");
                callbackLuaFunc(fbLoginCallBack, new JSONObject(Collections.singletonMap("resCode", "LOGIN_SUCC")).toString());
                // The profile fetch starts only after the success reply is posted, so Lua gets
                // LOGIN_SUCC first and the profile later on the separate player handler.
                requestFBInfo();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, " facebook  login onCancel");
                callbackLuaFunc(fbLoginCallBack, new JSONObject(Collections.singletonMap("resCode", "LOGIN_CANCEL")).toString());
            }

            @Override
            public void onError(FacebookException e) {
                Log.d(TAG, " facebook  login onError");
                callbackLuaFunc(fbLoginCallBack, new JSONObject(Collections.singletonMap("resCode", "LOGIN_FAIL")).toString());
            }
        });
    }


    /**
     * 授权
     *
     * @param fb_login  授权成功回调
     * @param fb_player 拉取玩家信息回调
     */
    public static void fb_login(int fb_login, int fb_player) {
        // The old handler is released before it is overwritten, so the bridge does not keep a
        // replaced Lua function alive.
        if (fbLoginCallBack != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(fbLoginCallBack);
        }
        fbLoginCallBack = fb_login;
        // Retaining keeps the Lua function reachable until the asynchronous login result arrives.
        Cocos2dxLuaJavaBridge.retainLuaFunction(fbLoginCallBack); // 记录并保存

        if (fbPlayerInfoCallBack != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(fbPlayerInfoCallBack);
        }
        fbPlayerInfoCallBack = fb_player;
        Cocos2dxLuaJavaBridge.retainLuaFunction(fbPlayerInfoCallBack); // 记录并保存

        // Only the public_profile permission is requested; the result returns through the
        // activity's onActivityResult into onFacebookResult.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
    }


    /***
     * 分享图片
     * @param bmp
     */
    public static void fb_share_img(Bitmap bmp, int fb_callback) {

        // Same release-then-retain swap as fb_login, so only the latest share request holds a live
        // handler.
        if (fbShareCallBack != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(fbShareCallBack);
        }

        fbShareCallBack = fb_callback;

        Cocos2dxLuaJavaBridge.retainLuaFunction(fbShareCallBack);

        // When the installed Facebook app cannot present photo content, Lua gets SHARE_FAIL
        // immediately instead of a dialog.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bmp)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            // The outcome arrives later through the share callback registered in initFacebookSdk.
            shareDialog.show(content);
        } else {
            callbackLuaFunc(fbShareCallBack, new JSONObject(Collections.singletonMap("resCode", "SHARE_FAIL")).toString());
        }

    }


    public static void fb_share_links(String url, String tag, int fb_callback) {

        // A string resource selects the path: the value "1" uses the Facebook dialog, and anything
        // else goes straight to the system chooser.
        if (mContext.getString(AndroidResource.getFacebookSupport()).equals("1")) {
            Log.i(TAG, "fb_share_links 1111");
            // Facebook SDK 可用 - 使用模态快速分享
            try {
                if (fbShareCallBack != 0) {
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(fbShareCallBack);
                }

                fbShareCallBack = fb_callback;

                Cocos2dxLuaJavaBridge.retainLuaFunction(fbShareCallBack);

                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The link and hashtag go into one ShareLinkContent; the hashtag string is
                    // passed as given.
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag(tag)
                                    .build())
                            .build();
                    shareDialog.show(linkContent);
                }
            } catch (Exception e) {
                // Any exception in the SDK path falls back to a plain-text chooser carrying only
                // the url, so the hashtag is dropped and no share callback fires.
                e.printStackTrace();
                Log.d(TAG, " fb_share_links error");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                mActivity.startActivity(Intent.createChooser(intent, "Share via"));
            }
        } else {
            Log.i(TAG, "fb_share_links open system chooser");
            // 降级方案 - 调用系统分享弹窗
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            mActivity.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }


    /**
     * Facebook 授权结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onFacebookResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its onActivityResult here for login and share results
        // to reach the callbacks; callbackManager is null until initFunctions has run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拉取用户信息
     */
    private static void requestFBInfo() {
        Bundle parameters = new Bundle();
        // Only id and name are copied from the response; the icon address is built from the id
        // instead of read from the returned picture field.
        parameters.putString("fields","id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    // A null object means the request returned no user data, and then no reply
                    // reaches the player handler.
                    if (object != null) {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("id",object.getString("id"));
                            result.put("name",object.getString("name"));
                            result.put("icon","graph.facebook.com/"+ object.getString("id") +"/picture?type=large");
                            // 回调lua方法
                            callbackLuaFunc(fbPlayerInfoCallBack, result.toString());
                        } catch (JSONException e) {
                            // A missing field makes getString throw, and this rethrows it
                            // unchecked on the callback thread.
                            throw new RuntimeException(e);
                        }
                    }
                });
        request.setParameters(parameters);
        // Runs off the calling thread; the lambda fires when the Graph response arrives.
        request.executeAsync();
    }


    public static void saveAccount(String ac) {
        if (ac != null) {
            account = ac;
        }
    }

    public static String getAccount() {
        return account;
    }

    public static void saveInstallId(String id) {
        if (id != null) {
            installId = id;
        }
    }

    public static String getInstallId() {
        return installId;
    }

    public static String getPhoneInfo() {
        // Delegates to DeviceInfo and returns its string unchanged.
        return DeviceInfo.getPInfoString();
    }

    public static void vibration(int millisec) {
        // Skipped silently before initFunctions; the duration is in milliseconds.
        if (mActivity != null) {
            Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(millisec);
        }
    }

    public static void set_orientation(int orientation) {
        // 0 selects landscape that follows the user's rotation setting; any other value locks
        // portrait.
        mActivity.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 使用系统浏览器打开url
     *
     * @param url
     */
    public static void openBrowser(String url) {
        // Posted to the UI thread because the bridge may call in from the GL thread.
        mActivity.runOnUiThread(() -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        });
    }


    public static void googleSignIn(int callback) {
        // Release-then-retain swap, so only the latest sign-in request holds a live handler.
        if (ggLoginCallBack != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(ggLoginCallBack);
        }
        ggLoginCallBack = callback;
        Cocos2dxLuaJavaBridge.retainLuaFunction(ggLoginCallBack); // 记录并保存

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // mGoogleSignInClient is null until initGGSdk has run; the result arrives in the
        // activity's onActivityResult with request code 1000, and callGgCb is the route for
        // reporting it to Lua.
        mActivity.startActivityForResult(signInIntent, 1000);
    }


    public static void googleSignOut() {
        // The completion listener is empty, so sign-out completion is not reported to Lua.
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity, task -> {

        });
    }

    private static GoogleSignInClient mGoogleSignInClient;
    private static int ggLoginCallBack = 0;

    /**
     * Requests an ID token for the server client id held in resources, plus the email, so the
     * sign-in result carries a token a backend can verify.
     */
    public static void initGGSdk() {

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(mContext.getString(AndroidResource.getServerClientId()));
        builder.requestEmail();
        GoogleSignInOptions mgso = builder.build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, mgso);

    }

    /**
     * Forwards whatever string it is given to the handler stored by googleSignIn.
     */
    public static void callGgCb(String jsonStr) {
        callbackLuaFunc(ggLoginCallBack, jsonStr);
    }

    public static void copy_text(String text) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only clipboard API and trims surrounding whitespace before copying.
        cmb.setText(text.trim());
    }

    public static void popShareDialog(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // mContext is the activity, so the chooser starts in the current task without a new-task
        // flag.
        mContext.startActivity(Intent.createChooser(intent, "Select application"));
    }

    public static void sendEmail(String email) {
        // The argument is parsed as the intent's data URI, so it must carry its scheme, for
        // example a mailto: address.
        Uri uri = Uri.parse(email);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mContext.startActivity(Intent.createChooser(emailIntent, "Select email application"));
    }

    public static void openCcWebView(String url, int close_button, String host_name, int callbackId, int can_go_back) {
        // Every step runs on the UI thread because web views must be created and changed there.
        mActivity.runOnUiThread(() -> {
            int webViewId = Cocos2dxWebViewHelper.createWebView();
            Cocos2dxActivity cocosActivity = (Cocos2dxActivity) mActivity;
            int x = cocosActivity.getGLSurfaceView().getWidth();
            int y = cocosActivity.getGLSurfaceView().getHeight();
            // Swapping makes x the shorter side, so the view is always sized as portrait; a
            // 1920x1080 surface gives x=1080 and y=1920.
            if (x > y) {
                int tmp = x;
                x = y;
                y = tmp;
            }
            // Close-button drawable and progress layout are set on the helper before the
            // visibility flags that follow.
            Cocos2dxWebViewHelper.setBtnBackground(AndroidResource.getDrawableBtnCloseId());
            Cocos2dxWebViewHelper.setProgressDialogLayout(AndroidResource.getLayoutViewProgressId());
            // Only the value 1 enables the close button or back navigation; any other value
            // disables it.
            if (close_button == 1) {
                Cocos2dxWebViewHelper.setBtnBackgroundVisible(true);
            } else {
                Cocos2dxWebViewHelper.setBtnBackgroundVisible(false);
            }
            if (can_go_back == 1) {
                Cocos2dxWebViewHelper.setBackButtonEnable(true);
            } else {
                Cocos2dxWebViewHelper.setBackButtonEnable(false);
            }
            // host_name becomes the scheme the helper watches for calls from page JavaScript.
            Cocos2dxWebViewHelper.setJavascriptInterfaceScheme(webViewId, host_name);
            // A non-positive callbackId leaves the helper's callback function unchanged.
            if (callbackId > 0)
                Cocos2dxWebViewHelper.setCallBackFucntion(callbackId);
            Cocos2dxWebViewHelper.setVisible(webViewId, true);
            // Placed at the origin with the swapped dimensions, covering the portrait-sized area.
            Cocos2dxWebViewHelper.setWebViewRect(webViewId, 0, 0, x, y);
            Cocos2dxWebViewHelper.setScalesPageToFit(webViewId, true);
            Cocos2dxWebViewHelper.loadUrl(webViewId, url, true);
            // A reload follows the initial load.
            Cocos2dxWebViewHelper.reload(webViewId);
        });
    }

    /**
     * Unlike the other members this is an instance method, so it needs an object to be called on;
     * the toast is posted to the UI thread.
     */
    public void showToastTips(String str) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Integer form of checkIndiaTimeZone for callers that want 1 or 0 rather than a boolean.
     */
    public static int checkTimeZone() {
        if (checkIndiaTimeZone()) {
            return 1;
        }
        return 0;
    }

    public static boolean checkIndiaTimeZone() {
        // True whenever the whole-hour offset is 5, so UTC+5:30 and UTC+5:45 both pass while UTC+6
        // does not.
        float floor = (float) Math.floor(getTimeZone());
        boolean result = false;
        if (floor == 5) {
            result = true;
        }
        Log.d("kddd", "checkIndiaTimeZone = " + result);
        return result;
    }

    /**
     * Returns the device's UTC offset in whole hours, including daylight saving time, as a float.
     */
    public static float getTimeZone() {
        Date date = new Date();
        Calendar dt = Calendar.getInstance();
        Long cur = date.getTime();
        // Each offset is divided to whole hours separately, so for UTC+5:30 the zone offset of
        // 19,800,000 ms gives 5 and offsetHour is -5.
        int offsetHour = -(dt.get(Calendar.DST_OFFSET) / (60 * 60 * 1000) + dt.get(Calendar.ZONE_OFFSET)
                / (60 * 60 * 1000));
        // Both additions move the calendar back, by offsetHour milliseconds and offsetHour hours;
        // for -5 that is 5 ms and 5 hours.
        dt.add(Calendar.MILLISECOND, offsetHour);
        dt.add(Calendar.HOUR, offsetHour);
        Long netc = dt.getTimeInMillis();
        // The long division truncates before the float conversion: 5 hours and 5 ms of difference
        // divided by 3,600,000 yields 5, never a fractional value.
        float timeZoneNum = (cur-netc)/(60*60*1000);
        return timeZoneNum;
    }

    public static void unAssetsZip(String assetsPath, String targetPath, int funcId) throws IOException {
        // targetPath is appended directly to the writable path, so it has to supply its own
        // separator handling.
        String gamePath = Cocos2dxHelper.getCocos2dxWritablePath() + targetPath;
        try (ZipInputStream zipInputStream = new ZipInputStream(mContext.getAssets().open(assetsPath))) {
            ZipEntry zipEntry;
            // Entries are read in archive order; a file entry whose directory entry is missing
            // still works because parent directories are created below.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Drops the trailing '/' that zip directory names carry, so "res/" becomes
                    // "res".
                    filename = filename.substring(0, filename.length() - 1);
                    File file = new File(gamePath + File.separator + filename);
                    file.mkdirs();
                } else {
                    Log.e(TAG, gamePath + File.separator + filename);
                    File file = new File(gamePath + File.separator + filename);
                    // Parent directories are created on demand; existing files are overwritten by
                    // the stream below.
                    if (!file.exists()) {
                        Log.e(TAG, "Create the file:" + gamePath + File.separator + filename);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file gets exactly its own bytes.
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    }
                }
            }
        }
        // Only reached when every entry unpacked; an IOException propagates to the caller and no
        // Lua callback is made.
        callbackLuaFunc(funcId, "success");
    }

    public static void sendMsg(String number, String message) {
        // The number is parsed as the data URI, so it needs a scheme such as smsto:; the body goes
        // in the "sms_body" extra.
        Uri uri = Uri.parse(number);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", message);

        mActivity.startActivity(smsIntent);
    }

    public static void callbackLuaFunc(int nHandler, String param) {
        // Lua may only be called on the GL thread, so replies from UI or network threads are
        // posted there.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                // Non-positive ids mean no handler was registered, and such replies are dropped.
                if (nHandler > 0) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, param);
                }
            }
        });
    }

    public static void downloadAndInstall(String url) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                //Define the storage path
                String path = mContext.getExternalFilesDir(null) + "/app/";
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // With write permission granted, the target becomes the external storage root
                    // joined directly to a string resource.
                    path = Environment.getExternalStorageDirectory().getPath() + mContext.getString(AndroidResource.getPackageNameId());
                }
                // The download task takes its inputs in this order: source url, target directory,
                // file name.
                String[] url_array = {url, path, "update.apk"};
                DownloadAsyncTask asyncTask = new DownloadAsyncTask(mContext);
                asyncTask.execute(url_array);
            }
        });
    }

    public static void installPluginApk(String path) {
        try {
            //Write to the /data/data/<packageName> / files directory, which is also the path used by the following installation process.
            File targetFile = new File(mActivity.getFilesDir(), path);
            //Get the asset file input stream
            try (InputStream input = mActivity.getAssets().open(path);
                 FileOutputStream output = mActivity.openFileOutput(path, Context.MODE_PRIVATE)) {
                //Write to file
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            }

            //Set permissions: readable by the installer, writable by this app alone
            chmod("644", targetFile.getAbsolutePath());

            //Installed services
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read-URI grant lets the installer open a content URI; the new-task flag allows
            // the launch outside the normal activity stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri(mActivity, targetFile), "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The uri an installer may read: the file itself before Android 7, else through the manifest's FileProvider
     */
    static Uri apkUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must equal the provider
        // authority declared in the manifest.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Set the permission of a file
     * @param permission
     * @param path
     */
    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts a separate process; the method returns without waiting for it or
            // checking its exit status.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void chatInWhatsApp(String param) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=" + param));
            // Pinning the package means only WhatsApp can handle the link; when it is absent,
            // startActivity throws and the exception is only printed.
            intent.setPackage("com.whatsapp");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void chatInTelegram(String domain) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://t.me/" + domain));
                    // Only the main Telegram package is targeted here, unlike openTelegram, which
                    // also accepts the web and beta builds.
                    intent.setPackage("org.telegram.messenger");
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isAppInstallen(String packageName) {
        PackageManager pm = mActivity.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for absent packages, which becomes false
            // here.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    public static boolean isGoogleOrSamsung() {
        // Lower-casing with the ROOT locale keeps the comparison independent of the device
        // language, and null build fields are treated as empty.
        final String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(java.util.Locale.ROOT);
        final String manu = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);

        return brand.contains("google") || manu.contains("google") ||
                brand.contains("samsung") || manu.contains("samsung");
    }

    /**
     * Asks the launcher to pin a home-screen shortcut, on the UI thread and only on Google or
     * Samsung devices.
     */
    public static void createShortcut() {
        mActivity.runOnUiThread(() -> {
            try {
                if (!isGoogleOrSamsung()) return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final ShortcutManager sm = mActivity.getSystemService(ShortcutManager.class);
                    // Some launchers cannot pin shortcuts; then nothing is requested and the
                    // counter stays unchanged.
                    if (sm == null || !sm.isRequestPinShortcutSupported()) {
                        Log.e(TAG, "ShortcutManager not supported");
                        return;
                    }

                    // An already pinned shortcut with this id ends the call, so a user who
                    // accepted earlier is never asked again.
                    for (ShortcutInfo info : sm.getPinnedShortcuts()) {
                        if (SHORTCUT_ID.equals(info.getId())) {
                            Log.d(TAG, "createShortcut skip: shortcut already pinned");
                            return;
                        }
                    }

                    int pinRequestCount = getPinShortcutRequestCount();
                    // Example: a count of 0 allows a request and becomes 1 once accepted, then 2;
                    // from then on every call stops here.
                    if (pinRequestCount >= MAX_PIN_SHORTCUT_REQUEST_COUNT) {
                        Log.d(TAG, "createShortcut skip: request count limit reached = " + pinRequestCount);
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The shortcut reopens this same activity class as a launcher entry, clearing
                    // activities stacked above it.
                    intent.setComponent(new ComponentName(
                            mActivity, mActivity.getClass()
                    ));
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    ShortcutInfo.Builder b = new ShortcutInfo.Builder(mActivity, SHORTCUT_ID)
                            .setShortLabel(mActivity.getString(R.string.app_name))
                            .setIcon(Icon.createWithResource(mActivity, R.mipmap.ic_launcher))
                            .setIntent(intent);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Long-lived shortcuts are only available from Android 10, hence the
                        // version check.
                        b.setLongLived(true);
                    }

                    ShortcutInfo info = b.build();
                    boolean requested = sm.requestPinShortcut(info, null);
                    Log.d(TAG, "requestPinShortcut result = " + requested + ", requestCount = " + pinRequestCount);
                    // The count rises only when the system accepts the request; a false result
                    // costs nothing against the cap.
                    if (requested) {
                        increasePinShortcutRequestCount();
                    }
                } else {
                    // Before Android 8 the legacy launcher broadcast is used; it is not counted,
                    // and the duplicate extra set to false asks the launcher not to add a second
                    // copy.
                    Intent pinto = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    pinto.putExtra(Intent.EXTRA_SHORTCUT_NAME, mActivity.getString(R.string.app_name));
                    pinto.putExtra("duplicate", false);
                    pinto.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(mActivity, R.mipmap.ic_launcher));

                    Intent shortcutIntent = new Intent(Intent.ACTION_MAIN)
                            .setClassName(mActivity, mActivity.getClass().getName())
                            .addCategory(Intent.CATEGORY_LAUNCHER);

                    pinto.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

                    mActivity.sendBroadcast(pinto);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "createShortcut error: " + e.getMessage(), e);
            }
        });
    }

    private static int getPinShortcutRequestCount() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHORTCUT_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_PIN_SHORTCUT_REQUEST_COUNT, 0);
    }

    private static void increasePinShortcutRequestCount() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHORTCUT_PREFS, Context.MODE_PRIVATE);
        int current = prefs.getInt(KEY_PIN_SHORTCUT_REQUEST_COUNT, 0);
        // apply writes asynchronously, so a read immediately after may still see the cached value
        // rather than the stored one.
        prefs.edit().putInt(KEY_PIN_SHORTCUT_REQUEST_COUNT, current + 1).apply();
    }

    public static boolean isTelegramInstalled(Context context) {
        // Packages are checked in this order and the first one installed wins.
        String[] tgPackages = {
                "org.telegram.messenger",
                "org.telegram.messenger.web",
                "org.telegram.messenger.beta"
        };

        PackageManager pm = context.getPackageManager();
        for (String pkg : tgPackages) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static String getInstalledTelegramPackage(Context context) {
        String[] tgPackages = {
                "org.telegram.messenger",
                "org.telegram.messenger.web",
                "org.telegram.messenger.beta"
        };

        PackageManager pm = context.getPackageManager();
        for (String pkg : tgPackages) {
            try {
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // null means none of the listed Telegram builds is installed.
        return null;
    }

    public static void openTelegram(final String username, final String startParam) {
        mActivity.runOnUiThread(() -> {
            try {
                String pkg = getInstalledTelegramPackage(mActivity);

                if (pkg != null) {
                    String param = "";
                    if (startParam != null && !startParam.isEmpty())
                        param = "tg://resolve?domain=" + username + "&start=" + startParam;
                    else param = "tg://resolve?domain=" + username;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                    intent.setPackage(pkg);
                    mActivity.startActivity(intent);
                } else {
                    String webUrl = "";
                    if (startParam != null && !startParam.isEmpty())
                        webUrl = "https://t.me/" + username + "?start=" + startParam;
                    else webUrl = "https://t.me/" + username;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    // Without Telegram, the t.me web address opens in whatever handles it, usually
                    // a browser.
                    mActivity.startActivity(intent);
                }
            } catch (Exception e) {
                // If the app launch throws, the web address is tried once more, and a second
                // failure is only logged.
                Log.e("Telegram", "openTelegram failed: " + e);
                try {
                    String webUrl = "";
                    if (startParam != null && !startParam.isEmpty())
                        webUrl = "https://t.me/" + username + "?start=" + startParam;
                    else
                        webUrl = "https://t.me/" + username;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    mActivity.startActivity(intent);
                } catch (Exception ex) {
                    Log.e("Telegram", "fallback failed: " + ex);
                }
            }
        });
    }

    public static void telegramShare(String url, String text) {
        mActivity.runOnUiThread(() -> {
            try {
                String pkg = getInstalledTelegramPackage(mActivity);
                Intent intent;
                if (pkg != null) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The installed app gets the text and url joined by one space as a single
                    // plain-text share.
                    intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
                    intent.setPackage(pkg);
                    mActivity.startActivity(intent);
                } else {
                    // The web share path encodes url and text separately as query parameters.
                    String tUrl = "https://t.me/share/url?url=" + Uri.encode(url) + "&text=" + Uri.encode(text);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tUrl));
                    mActivity.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("Share", "Telegram share failed: " + e);
                // Any failure falls back to the system chooser with the same joined text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
                mActivity.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }

    public static void shareWhatsApp(String text) {
        mActivity.runOnUiThread(() -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Restricting the intent to WhatsApp makes startActivity throw when it is missing,
                // which triggers the chooser fallback below.
                intent.setPackage("com.whatsapp");

                mActivity.startActivity(intent);
            } catch (Exception e) {
                Log.e("Share", "WhatsApp share failed: " + e);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                mActivity.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }

    public static void FirebaseSendRegistionInfo(String contentType, String UserId) {

    }


    public static void FirebaseSendLoginInfo(String contentType, String UserId) {

    }


    public static void FirebaseSendRevenueInfo(float revenue, String UserId) {

    }




    public static void FirebaseSendOtherInfo(String contentType, String _paramkey1, String _paramValue1, String _paramkey2) {

    }



    public static void FirebaseSendOtherInfo2(String contentType, String _paramkey1, String _paramValue1, String _paramkey2, String _paramValue2, String _paramkey3) {

    }


    public static void FirebaseSendOtherInfo3(String contentType, String _paramkey1, String _paramValue1, String _paramkey2, String _paramValue2, String _paramkey3) {

    }


    /**
     * Logs a "registration" event with the type and user id; the listener only logs whether the
     * request was sent.
     */
    public static void AFSendRegistionInfo(String contentType, String UserId) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("type", contentType);
        eventValue.put("userid", UserId);
        AppsFlyerLib.getInstance().logEvent(mContext, "registration", eventValue, new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "COMPLETE_REGISTRATION onTrackingRequestSuccess");
            }
            @Override
            public void onError(int errorCode, @NonNull String errorDetail) {
                Log.d(TAG, "COMPLETE_REGISTRATION onTrackingRequestFailure: " + errorDetail);
            }
        });
    }

    public static void AFSendLoginInfo(String contentType, String UserId) {
        // Logs under a literal "LOG_TAG" tag rather than TAG.
        Log.i("LOG_TAG", "AFSendLoginInfo contentType = " + contentType);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("type", contentType);
        eventValue.put("userid", UserId);
        AppsFlyerLib.getInstance().logEvent(mContext, "login", eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onError(int errorCode, @NonNull String errorDetail) {
                Log.d(TAG, "LOGIN onTrackingRequestFailure: " + errorDetail);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "LOGIN onTrackingRequestSuccess");
            }
        });
    }

    public static void AFSendRevenueInfo(float revenue, String orderId) {
        // Zero or positive amounts are logged as a "recharge" event; negative amounts go out as
        // "cancel_purchase" with the same fields.
        if(revenue >= 0) {
            Log.i(TAG, "revenue = " + revenue);
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_revenue", revenue);
            // The order id is sent under the "userid" key, and the currency code is fixed in the
            // map.
            eventValue.put("userid", orderId);
            eventValue.put("af_currency", "INR");
            AppsFlyerLib.getInstance().logEvent(mContext, "recharge", eventValue, new AppsFlyerRequestListener() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, "PURCHASE onTrackingRequestSuccess");
                }
                @Override
                public void onError(int errorCode, @NonNull String errorDetail) {
                    Log.d(TAG, "PURCHASE onTrackingRequestFailure: " + errorDetail);
                }
            });
        }else {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_revenue", revenue);
            eventValue.put("userid", orderId);
            eventValue.put("af_currency", "INR");
            AppsFlyerLib.getInstance().logEvent(mContext, "cancel_purchase", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onError(int errorCode, @NonNull String errorDetail) {
                    Log.d(TAG, "cancel_purchase onTrackingRequestFailure: " + errorDetail);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "cancel_purchase onTrackingRequestSuccess");
                }
            });
        }
    }

    /**
     * Sends any event name Lua passes, with only the order id under "userid"; the log text
     * mentions registration whatever the event is.
     */
    public static void AFSendStatistics(String eventName, String orderId) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("userid", orderId);
        AppsFlyerLib.getInstance().logEvent(mContext, eventName, eventValue, new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "COMPLETE_REGISTRATION onTrackingRequestSuccess");
            }
            @Override
            public void onError(int errorCode, @NonNull String errorDetail) {
                Log.d(TAG, "COMPLETE_REGISTRATION onTrackingRequestFailure: " + errorDetail);
            }
        });
    }


    public static String getAFInstallStatus() {
        // Delegates to the Application class and returns its value unchanged.
        return Application.getInstallStatus();
    }

    public static String getStartParams() {
        // May return null when the app was not launched with a "param" extra.
        return startParams;
    }

    public static String getLinkHashId() {
        return Application.getLinkHashId();
    }

    public static void stopAppsFlyer() {
        // Passing true stops the SDK from tracking until it is started again.
        AppsFlyerLib.getInstance().stop(true,mContext);
    }

    public static String getAppsFlyerId() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
    }

    public static boolean getAppsFlyerRunningState() {
        // Returns the SDK's stopped flag, so true means tracking is stopped.
        return AppsFlyerLib.getInstance().isStopped();
    }

    public static String getAppsFlyerCustomerUserId() {
        return AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID);
    }

    public static void setAppsFlyerCustomerUserId(String id) {
        AppsFlyerLib.getInstance().setCustomerUserId(id);
    }

    public static void AFCreateShareUrl(String title, String subtitle, String uuid, int callbackId) {
        // Builds an invite link whose channel is the subtitle and whose custom inviteCode
        // parameter carries uuid; title is not used.
        LinkGenerator linkGenerator = new LinkGenerator("DefaultMediaSource");
        linkGenerator.setChannel(subtitle);
        linkGenerator.setCampaign("defaultCampaign");
        linkGenerator.addParameter("af_dp", "scheme://tatagames");
        linkGenerator.addParameter("inviteCode", uuid);
        CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener() {
            @Override
            public void onResponse(String link) {
                Log.d("Invite Link", link);
                Map<String, Object> map = new HashMap<>();
                map.put("url", link);
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                // Lua receives the link as {"url": link}; onResponseError is empty, so a failure
                // sends nothing back.
                callbackLuaFunc(callbackId, json);
            }

            @Override
            public void onResponseError(String error) {
            }
        };

        linkGenerator.generateLink(mActivity, listener);
    }

    public static String getReferrerId() {
        return Application.getReferrerId();
    }

    public static String getFirebaseToken() {
        Log.d(TAG, "FCM_TOKEN = " + FCM_TOKEN);
        return FCM_TOKEN;
    }

    public static String getAFMGMInfo() {
        return Application.getMGMInfo();
    }

    public static void checkEmulator(final int callbackId) {
        // Retained so the Lua function survives until the asynchronous emulator check replies.
        Cocos2dxLuaJavaBridge.retainLuaFunction(callbackId);
        AndroidDeviceIMEIUtil.isRunOnEmulator(mContext);
        EmuCheckUtil.checkEmulatorFromCache(mContext, new EmuCheckUtil.CheckEmulatorCallBack() {
            @Override
            public void onCheckFaild() {
                Log.d("kddd", "checkEmulator failed!");
                Map<String, Object> map = new HashMap<>();
                map.put("resCode", "CHECK_FAIL");
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                callbackLuaFunc(callbackId, json);
            }

            @Override
            public void onCheckSuccess(boolean isRunOnEmulator) {
                Log.d("kddd", "checkEmulator success = " + isRunOnEmulator);
                Map<String, Object> map = new HashMap<>();
                // On success resCode is the boolean true, not a string like CHECK_FAIL, so Lua
                // must tell the two replies apart by type or by the isEmulator key.
                map.put("resCode", true);
                map.put("isEmulator", isRunOnEmulator);
                JSONObject jsonObject = new JSONObject(map);
                String json = jsonObject.toString();
                callbackLuaFunc(callbackId, json);
            }
        });
    }

    /**
     * Returns 1 if an "su" binary exists in any listed directory and 0 otherwise; the first hit
     * stops the scan.
     */
    public static int checkRoot() {
        int isRoot = 0;
        String systemBin = "/system/bin/";
        String systemXbin = "/system/xbin/";
        String systemSbin = "/system/sbin/";
        String sbin = "/sbin/";
        String vendorBin = "/vendor/bin/";
        String[] arr = new String[] {systemBin, systemXbin, systemSbin, sbin, vendorBin};

        for (int i = 0; i < arr.length; i++) {
            try {
                File file = new File(arr[i] + "su");
                if (file.exists()) {
                    isRoot = 1;
                    break;
                }
            } catch (Exception e) {}
        }
        Log.d("kddd", "checkRoot = " + isRoot);
        return isRoot;
    }

    /**
     * Returns 1 when an interface named tun0, tun1 or ppp0 is up and has at least one address,
     * else 0.
     */
    public static int checkVPN() {
        int hasVpn = 0;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                for (NetworkInterface networkInterface : Collections.list(en)) {
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                        if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName()) || "tun1".equals(networkInterface.getName())) {
                            hasVpn = 1;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable during enumeration is printed and the result stays 0.
            e.printStackTrace();
        }
        Log.d("kddd", "checkVPN = " + hasVpn);
        return hasVpn;
    }

    /**
     * Hashes the text with the given digest algorithm and returns lowercase hex, or null for null
     * or empty text or an unknown algorithm name.
     */
    private static String SHA(final String strText, final String strType)
    {
        // 返回值
        String strResult = null;

        // 是否是有效字符串
        if (strText != null && strText.length() > 0)
        {
            // getBytes uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text.
            try
            {
                // 创建摘要对象 并傳入算法類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++)
                {
                    // Masking with 0xff turns signed bytes into 0..255; a byte of 10 gives "a",
                    // padded below to "0a" so every byte is exactly two characters.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1)
                    {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
        }

        return strResult;
    }

}
