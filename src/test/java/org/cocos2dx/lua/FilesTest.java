package org.cocos2dx.lua;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static final String APK = "application/vnd.android.package-archive";
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppActivityTest.start();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void assetsUnpackAndInstall() throws Exception {
        LuaFunctions.unAssetsZip("res.zip", "/game", 61);
        assertEquals("hi\n", new String(Files.readAllBytes(new File(activity.getFilesDir(), "game/d/a.txt").toPath())));
        assertEquals("success", lua(61));

        LuaFunctions.installPluginApk("plugin.apk");
        File plugin = new File(activity.getFilesDir(), "plugin.apk");
        assertEquals(22, plugin.length());
        Intent install = next();
        assertEquals(APK, install.getType());
        assertEquals("file://" + plugin.getAbsolutePath(), install.getDataString());
    }

    @Test
    public void downloadAndInstall() throws Exception {
        byte[] apk = "update bytes".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LuaFunctions.downloadAndInstall(base + "/missing.apk");
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(next());

            LuaFunctions.downloadAndInstall(base + "/app.apk");
            shadowOf(Looper.getMainLooper()).idle();
            File update = new File(activity.getExternalFilesDir(null), "app/update.apk");
            assertArrayEquals(apk, Files.readAllBytes(update.toPath()));
            Intent install = next();
            assertEquals(APK, install.getType());
            assertEquals("file://" + update.getAbsolutePath(), install.getDataString());

            shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
            LuaFunctions.downloadAndInstall(base + "/app.apk");
            shadowOf(Looper.getMainLooper()).idle();
            File shared = new File(Environment.getExternalStorageDirectory(), "tprummy/update.apk");
            assertArrayEquals(apk, Files.readAllBytes(shared.toPath()));
        } finally {
            server.stop(0);
        }
    }

    private int pinRequests() {
        return activity.getSharedPreferences("shortcut_pref", Context.MODE_PRIVATE).getInt("pin_shortcut_request_count", 0);
    }

    @Test
    public void shortcutOnGoogleOnceWhilePinned() {
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        ShadowBuild.setBrand("motorola");
        ShadowBuild.setManufacturer("motorola");
        LuaFunctions.createShortcut();
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        ShadowBuild.setBrand("google");
        LuaFunctions.createShortcut();
        assertEquals("Back end", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        LuaFunctions.createShortcut();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(1, pinRequests());
    }

    @Test
    public void shortcutAtMostTwoRequests() {
        ShadowBuild.setManufacturer("samsung");
        activity.getSharedPreferences("shortcut_pref", Context.MODE_PRIVATE).edit().putInt("pin_shortcut_request_count", 2).commit();
        LuaFunctions.createShortcut();
        assertTrue(activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        assertEquals(2, pinRequests());
    }
}
