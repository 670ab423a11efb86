/*
 * Robolectric tests of the device, sharing, web view, security-check, file and shortcut calls in
 * LuaFunctions. setUp starts a fresh activity and empties FileProvider's static cache, so each
 * test's content uris use that test's own folders. Results are read from started intents (next),
 * from shadows of system services, from Cocos2dxWebViewHelper's static fields, and from the Lua
 * bridge log through AppActivityTest.lua. The download test runs a local HTTP server and runs
 * AsyncTask work on the calling thread.
 */
package org.cocos2dx.lua;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.core.content.FileProvider;

import com.paisoo.tprummy.R;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private static final String APK = "application/vnd.android.package-archive";
    /**
     * Authority prefix of the app's FileProvider uris; tests append a path name and file, for
     * example plugins/plugin.apk.
     */
    private static final String PROVIDER = "content://com.paisoo.tprummy.fileprovider/";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppActivityTest.start();
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Removes and returns the oldest started intent not yet checked, or null when none remains, so
     * each call consumes one intent.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void permissionsAskedWhileSomeAreMissing() {
        // With only READ_PHONE_STATE granted, three permissions are expected to remain, requested
        // with code 1.
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE);
        LuaFunctions.requestPermission();
        assertEquals(3, LuaFunctions.mPermissionList.size());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, POST_NOTIFICATIONS);
        // A new activity started after the rest are granted is expected to find nothing missing
        // and request nothing.
        AppActivity granted = AppActivityTest.start();
        LuaFunctions.requestPermission();
        assertTrue(LuaFunctions.mPermissionList.isEmpty());
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void phoneInfoCarriesModel() throws Exception {
        ShadowBuild.setModel("Pixel 9");
        assertEquals("Pixel 9", new JSONObject(LuaFunctions.getPhoneInfo()).getString("model"));
    }

    @Test
    public void deviceCalls() {
        LuaFunctions.vibration(300);
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        // Orientation 0 is expected to give user landscape, and 1 portrait.
        LuaFunctions.set_orientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        LuaFunctions.set_orientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Surrounding spaces are expected to be trimmed before copying.
        LuaFunctions.copy_text("  CODE7 ");
        assertEquals("CODE7", activity.getSystemService(ClipboardManager.class).getText().toString());
        new LuaFunctions().showToastTips("Saved");
        // The toast is expected to be posted to the main looper, so the looper is idled before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensOtherApps() {
        LuaFunctions.openBrowser("https://game.example/help");
        assertEquals("https://game.example/help", next().getDataString());
        LuaFunctions.popShareDialog("come play");
        // Share and email intents are expected to be wrapped, with the real intent held in
        // EXTRA_INTENT as a chooser carries it.
        assertEquals("come play", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        LuaFunctions.sendEmail("mailto:help@game.example");
        assertEquals("mailto:help@game.example", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
        LuaFunctions.sendMsg("smsto:12345", "code 7");
        assertEquals("code 7", next().getStringExtra("sms_body"));
        LuaFunctions.shareWhatsApp("hi");
        assertEquals("com.whatsapp", next().getPackage());
        LuaFunctions.chatInWhatsApp("919800");
        // The WhatsApp chat opens a web link with the number as the phone parameter, and the
        // Telegram chat opens a t.me link with the name as its path.
        assertEquals("https://api.whatsapp.com/send?phone=919800", next().getDataString());
        LuaFunctions.chatInTelegram("gamehelp");
        assertEquals("https://t.me/gamehelp", next().getDataString());
    }

    @Test
    public void telegramInstalledOrNot() {
        // With no Telegram package installed, open and share are expected to fall back to https
        // t.me links, and the share link carries the url percent-encoded.
        assertFalse(LuaFunctions.isTelegramInstalled(activity));
        LuaFunctions.openTelegram("gamebot", "ref1");
        assertEquals("https://t.me/gamebot?start=ref1", next().getDataString());
        LuaFunctions.telegramShare("https://g.example", "join");
        assertEquals("https://t.me/share/url?url=https%3A%2F%2Fg.example&text=join", next().getDataString());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger.web";
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        assertTrue(LuaFunctions.isTelegramInstalled(activity));
        assertTrue(LuaFunctions.isAppInstallen("org.telegram.messenger.web"));
        LuaFunctions.openTelegram("gamebot", "");
        Intent open = next();
        assertEquals("tg://resolve?domain=gamebot", open.getDataString());
        assertEquals("org.telegram.messenger.web", open.getPackage());
        LuaFunctions.telegramShare("https://g.example", "join");
        assertEquals("join https://g.example", next().getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Takes the entry at the highest index of the helper's webViews, treated as the web view
     * opened last.
     */
    private Bundle lastWebView() {
        return Cocos2dxWebViewHelper.webViews.valueAt(Cocos2dxWebViewHelper.webViews.size() - 1);
    }

    @Test
    public void webViewWithCloseButton() {
        // With the 1 flags on, the close button and back handling are expected on and 9 becomes
        // the callback id; the landscape test passes 0s and expects both off.
        LuaFunctions.openCcWebView("https://game.example/pay", 1, "game", 9, 1);
        Bundle view = lastWebView();
        assertEquals("https://game.example/pay", view.getString("url"));
        assertEquals("game", view.getString("scheme"));
        View gl = activity.getGLSurfaceView();
        // In portrait the rect is expected to be 0, 0, then the GL view's width and height.
        assertArrayEquals(new int[] {0, 0, gl.getWidth(), gl.getHeight()}, view.getIntArray("rect"));
        Bundle settings = Cocos2dxWebViewHelper.settings;
        // The close-button drawable and progress layout are expected to be the ids AndroidResource
        // returns.
        assertEquals(R.drawable.btn_close, settings.getInt("btnBackground"));
        assertEquals(R.layout.view_progress, settings.getInt("progressLayout"));
        assertTrue(settings.getBoolean("btnVisible"));
        assertTrue(settings.getBoolean("backEnabled"));
        assertEquals(9, settings.getInt("callback"));
    }

    @Test
    @Config(qualifiers = "land")
    public void webViewWithoutCloseButtonInLandscape() {
        LuaFunctions.openCcWebView("https://game.example/pay", 0, "game", 0, 0);
        View gl = activity.getGLSurfaceView();
        assertTrue(gl.getWidth() > gl.getHeight());
        // In landscape the last two values are expected in swapped order, so an 800 by 480 view
        // would give 0, 0, 480, 800.
        assertArrayEquals(new int[] {0, 0, gl.getHeight(), gl.getWidth()}, lastWebView().getIntArray("rect"));
        assertFalse(Cocos2dxWebViewHelper.settings.getBoolean("btnVisible"));
        assertFalse(Cocos2dxWebViewHelper.settings.getBoolean("backEnabled"));
    }

    @Test
    public void checks() {
        // TimeZone.setDefault changes the zone for the whole JVM, so the saved zone is restored in
        // finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Asia/Kolkata is expected to pass the zone check (1) and Asia/Dhaka to fail it (0).
            assertEquals(1, LuaFunctions.checkTimeZone());
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
            assertEquals(0, LuaFunctions.checkTimeZone());
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(0, LuaFunctions.checkRoot());
        assertEquals(0, LuaFunctions.checkVPN());
    }

    @Test
    public void emulatorCheck() throws Exception {
        LuaFunctions.checkEmulator(51);
        // The callback JSON carries resCode and isEmulator as booleans, and the default
        // Robolectric build is expected not to count as an emulator.
        assertFalse(new JSONObject(lua(51)).getBoolean("isEmulator"));
        assertTrue(new JSONObject(lua(51)).getBoolean("resCode"));
    }

    @Test
    public void emulatorCheckOnEmulator() throws Exception {
        // This fingerprint is expected to make the check report an emulator.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AP3A/1:userdebug/dev-keys");
        LuaFunctions.checkEmulator(52);
        assertTrue(new JSONObject(lua(52)).getBoolean("isEmulator"));
    }

    @Test
    public void assetsUnpackAndInstall() throws Exception {
        // res.zip is expected to hold d/a.txt, "/game" resolves under filesDir, and "success" is
        // sent to callback 61.
        LuaFunctions.unAssetsZip("res.zip", "/game", 61);
        assertEquals("hi\n", new String(Files.readAllBytes(new File(activity.getFilesDir(), "game/d/a.txt").toPath())));
        assertEquals("success", lua(61));

        LuaFunctions.installPluginApk("plugin.apk");
        // Waits for every child process of the test JVM, such as the chmod the install starts, to
        // exit before file permissions are read.
        ProcessHandle.current().children().forEach(chmod -> chmod.onExit().join());
        File plugin = new File(activity.getFilesDir(), "plugin.apk");
        // The copied plugin must not be writable by others, and the install intent is expected to
        // reach it through the provider's plugins path.
        assertFalse(Files.getPosixFilePermissions(plugin.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        assertEquals(PROVIDER + "plugins/plugin.apk", installed(next()));
    }

    /** The uri that an install intent lets the installer read. */
    private String installed(Intent install) {
        assertEquals(APK, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return install.getDataString();
    }

    @Test
    public void downloadAndInstall() throws Exception {
        byte[] apk = "update bytes".getBytes();
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        // Background work then finishes inside downloadAndInstall, but onPostExecute still waits
        // until the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LuaFunctions.downloadAndInstall(base + "/missing.apk");
            shadowOf(Looper.getMainLooper()).idle();
            // No context matches /missing.apk, so the server answers 404, the download yields null
            // and no installer starts.
            assertNull(next());

            LuaFunctions.downloadAndInstall(base + "/app.apk");
            shadowOf(Looper.getMainLooper()).idle();
            // Without write permission, the file is expected under the app's external files dir
            // and served through the updates path.
            File update = new File(activity.getExternalFilesDir(null), "app/update.apk");
            assertArrayEquals(apk, Files.readAllBytes(update.toPath()));
            assertEquals(PROVIDER + "updates/update.apk", installed(next()));

            // With write permission, the same call is expected to save to shared external storage
            // and use the shared_updates path.
            shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
            LuaFunctions.downloadAndInstall(base + "/app.apk");
            shadowOf(Looper.getMainLooper()).idle();
            File shared = new File(Environment.getExternalStorageDirectory(), "tprummy/update.apk");
            assertArrayEquals(apk, Files.readAllBytes(shared.toPath()));
            assertEquals(PROVIDER + "shared_updates/update.apk", installed(next()));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Reads the stored count of pin requests, or 0 when none was recorded.
     */
    private int pinRequests() {
        return activity.getSharedPreferences("shortcut_pref", Context.MODE_PRIVATE).getInt("pin_shortcut_request_count", 0);
    }

    @Test
    public void shortcutOnGoogleOnceWhilePinned() {
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // Neither brand nor manufacturer qualifies here, so no shortcut is pinned; changing only
        // the brand to google does qualify.
        ShadowBuild.setBrand("motorola");
        ShadowBuild.setManufacturer("motorola");
        LuaFunctions.createShortcut();
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        ShadowBuild.setBrand("google");
        LuaFunctions.createShortcut();
        assertEquals("Back end", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        // A second call while the shortcut is pinned adds nothing and leaves the request count at
        // 1.
        LuaFunctions.createShortcut();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(1, pinRequests());
    }

    @Test
    public void shortcutAtMostTwoRequests() {
        ShadowBuild.setManufacturer("samsung");
        // With two requests already recorded, no further pin is asked for and the count stays 2.
        activity.getSharedPreferences("shortcut_pref", Context.MODE_PRIVATE).edit().putInt("pin_shortcut_request_count", 2).commit();
        LuaFunctions.createShortcut();
        assertTrue(activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        assertEquals(2, pinRequests());
    }
}
