/*
 * Downloads an update APK through the system DownloadManager and installs it once it finishes,
 * provided it is signed like the running app. onStartCommand reads the url and version extras and
 * calls startDownload, which enqueues the request and registers DownloadCompleteReceiver. That
 * receiver stops the service, checks the file with hasMatchingSignature and picks an install path
 * by Android version. apkFile is written by startDownload and read by the receiver, so only the
 * latest download is checked and installed.
 */
package com.zennerel.client.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.zennerel.android.gz.R;
import com.zennerel.baselib.manager.AppStack;
import com.zennerel.baselib.utils.dialog.InstallPermissionDialog;
import com.zennerel.baselib.utils.StringUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * des:  App自动升级，检测有更新替换
 */
public class UpdateVersionService extends Service
{
    DownloadManager downloadManager;
    DownloadCompleteReceiver downloadCompleteReceiver;
    private String downloadUrl;

    private File apkFile;
    /**
     * Public static and rewritten on every download, so readers see the latest file name.
     */
    public static String apkFileName;
    private String versionName;

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    //初始化下载任务，并开启下载（可在onStartCommand中调用）
    private void startDownload()
    {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A second start replaces the earlier receiver, so only one completion handler is
        // registered at a time.
        if (downloadCompleteReceiver != null)
        {
            unregisterReceiver(downloadCompleteReceiver);
        }
        downloadCompleteReceiver = new DownloadCompleteReceiver();
        //初始化下载对象
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // 设置下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // 设置是否在下载管理界面中显示
        request.setVisibleInDownloadsUi(true);

        //指定下载地点
        apkFileName = getString(R.string.app_name) + "_v" + versionName
                    + "_Z_GZJLF002DZ003_" + System.currentTimeMillis() + ".apk";
        // The name ends with the current milliseconds, so each download gets a new file. A missing
        // version extra leaves versionName null, which shows up as "_vnull" in the name.
        apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        // Clears any leftover file at the path before DownloadManager writes to it.
        if (apkFile.exists())
        {
            apkFile.delete();
        }

        request.setDestinationUri(Uri.fromFile(apkFile));

        // 设置通知栏下载状态
        request.setDescription(getString(R.string.app_name) + "更新");
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置下载文件mime类型
        request.setMimeType("application/vnd.android.package-archive");
        // 扫描器扫描 ： 此请求将由Media Scanner 扫描。
        request.allowScanningByMediaScanner();
        //进入下载队列
        downloadManager.enqueue(request);
        //启用广播接收者，监听下载状态
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 服务销毁时注销下载完成广播接收者
     */
    @Override
    public void onDestroy()
    {
        // stopSelf in the receiver also leads here, so the receiver is unregistered after it
        // handles its first completion.
        if (downloadCompleteReceiver != null)
        {
            unregisterReceiver(downloadCompleteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        //获取请求进来的数据
        downloadUrl = intent.getStringExtra("url");
        versionName = intent.getStringExtra("version");
        // With an empty or missing url nothing is enqueued and no receiver is registered.
        if (!StringUtil.isEmpty(downloadUrl))
        {
            startDownload();
        }
        // The system does not restart the service after its process is killed, so onStartCommand
        // never receives the null intent that the extra reads above would fail on.
        return START_NOT_STICKY;//不粘性
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private boolean hasMatchingSignature(File file)
    {
        if (file == null || !file.exists())
        {
            return false;
        }
        PackageManager pm = getPackageManager();
        // A file the parser cannot read gives null, and the check fails.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0)
            {
                return false;
            }
            // Compares the signatures as sets, so order and duplicates are ignored: installed {A}
            // matches archive {A}, but not archive {A, B}.
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    private void installApk(Context context)
    {
        // The authority must match the provider declared in the manifest, and apkFile must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(context, "com.zennerel.android.gz.FileProvider", apkFile);

        Intent install = new Intent(Intent.ACTION_VIEW);
        //从非Activity的上下文启动，需要设置此flag
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 授予读取URI的权限
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置安装的URI和类型
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // 启动安装
        startActivity(install);
    }

    /**
     * 下载完成广播接收者，接收下载完成事件
     */
    class DownloadCompleteReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {

            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            {
                //获取下载完成任务id
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //停止当前服务
                stopSelf();
                //进行安装
                Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadId);

                // The URI is only tested for null; the signature check and the install use apkFile
                // directly.
                handleDownloadComplete(context, uriForDownloadedFile);

            }
        }

        private void handleDownloadComplete(final Context context, Uri uriForDownloadedFile)
        {
            // A failed download gives a null URI, and a differently signed APK fails the check;
            // either way nothing is installed and no message is shown.
            if (uriForDownloadedFile != null && hasMatchingSignature(apkFile))
            {
                // Android 8.0及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    boolean haveInstallPermission;
                    // 判断是否有安装未知来源应用的权限
                    haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (haveInstallPermission)
                    {
                        installApk(context);
                    } else
                    {
                        //弹出弹框提示用户手动允许安装
                        InstallPermissionDialog.show(AppStack.getInstance().getCurrentActivity(), new InstallPermissionDialog.OnConfirmListener()
                        {
                            @Override
                            public void onConfirm()
                            {
                                // 进行安装
                                installApk(context);
                            }

                            @Override
                            public void onCancel()
                            {
                            }
                        });
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // Android 7.0 - Android 7.1
                    installApk(context);
                } else
                {
                    // Android 7.0以下
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Before 7.0 a plain file URI can be handed to the installer directly.
                    install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(install);
                }
            }
        }
    }
}
