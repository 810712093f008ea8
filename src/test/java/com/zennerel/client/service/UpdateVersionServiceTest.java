/*
 * Drives UpdateVersionService under Robolectric from start to install without a network.
 * startUpdate starts the service with a URL and version and returns the download request the
 * service queued. completeDownload turns that request into a finished download: it creates the
 * file, marks it successful, fakes the installed and archive signatures, then broadcasts
 * completion. The main test uses the resulting started activities and dialogs to check three
 * cases: a matching signature installs, a mismatched one is refused, and missing install
 * permission asks first.
 */
package com.zennerel.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.zennerel.client.mvp.ui.aty.BeautyParlorDetailAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * 升级：下载排队，下载完成后校验签名并经FileProvider安装
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows shared by both helpers, so faked package data and queued requests persist across
     * every start within one test.
     */
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    private final ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
    /**
     * Holds the last started service so startUpdate can destroy it before starting the next one.
     */
    private ServiceController<UpdateVersionService> service;

    @Test
    public void matchingApkInstallsAskingFirstWithoutPermissionAndOtherSignaturesDoNot() throws Exception {
        // With install permission granted, a matching download must start the install activity
        // directly, with no dialog.
        packages.setCanRequestPackageInstalls(true);
        completeDownload(startUpdate("http://h5.example/gz.apk"), "ab12");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zennerel.android.gz.FileProvider", install.getData().getAuthority());

        // The archive is signed "cd34" while the installed app stays "ab12", so no install
        // activity may start.
        completeDownload(startUpdate("http://h5.example/gz.apk"), "cd34");
        assertNull(shadowOf(app).getNextStartedActivity());

        // A foreground activity is needed because the permission dialog must be built on it, as
        // the base-context check below asserts.
        BeautyParlorDetailAty top = Robolectric.buildActivity(BeautyParlorDetailAty.class).setup().get();
        packages.setCanRequestPackageInstalls(false);
        completeDownload(startUpdate("http://h5.example/gz.apk"), "ab12");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(top, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyUrlQueuesNothing() {
        startUpdate("");
        // A blank URL must queue nothing. The request that startUpdate returns is ignored here.
        assertEquals(0, downloads.getRequestCount());
    }

    // 启动服务(先销毁上一个，如同stopSelf之后)，返回排队的下载请求
    private DownloadManager.Request startUpdate(String url) {
        if (service != null) {
            service.destroy();
        }
        // Flags 0, startId 1. The version extra reappears in the file name checked in
        // completeDownload.
        service = Robolectric.buildService(UpdateVersionService.class, new Intent().putExtra("url", url).putExtra("version", "2.10.3"))
                .create().startCommand(0, 1);
        // Requests accumulate over the test, so the newest one is the last index.
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    // 下载完成：安装包签名为signature，已安装应用签名为ab12
    private void completeDownload(DownloadManager.Request request, String signature) throws Exception {
        assertEquals("http://h5.example/gz.apk", shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The APK must land in the app's external Downloads folder.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getParentFile());
        // For example "美丽预约_v2.10.3_x.apk" matches, and the dots in the version are matched
        // literally.
        assertTrue(apk.getName().matches("美丽预约_v2\\.10\\.3_.*\\.apk"));
        // The file must not exist yet, so three downloads in one test only pass if each gets a
        // fresh path or the earlier file is gone.
        assertTrue(apk.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The installed app's signature is reset to "ab12" every time. The archive signature below
        // decides the match.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("ab12")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        // Registered under the exact download path, so parsing that file yields the same package
        // name with the chosen signature.
        packages.setPackageArchiveInfo(apk.getPath(), archive);
        // The id ties the broadcast to this request, so the service handles its own download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        // Delivers the broadcast and runs the receiver before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
