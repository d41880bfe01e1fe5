/*
 * Listens for package install and replace broadcasts and deletes the SDK's downloaded package
 * dalritor/apk/1.apk once the app it contains has been installed. One shared instance is handed
 * out by getInstance. onReceive resolves the file under the storage path for the configured
 * activity and reads its package name with PackageManager. The file is deleted only when that name
 * matches the package named in the broadcast.
 */
package com.dalritor.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDownloadUtils;
import com.dalritor.sdk.utils.DalriTorGetStorageUtils;

import java.io.File;

/**
 * 安装监听：下载的安装包（dalritor/apk/1.apk）所属的应用装好（新装或覆盖安装）后，删除该安装包。
 */
public class DalriTorInstallReceiver extends BroadcastReceiver {

    private DalriTorInstallReceiver() {
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily,
     * and the JVM's class initialisation makes that thread-safe.
     */
    public static DalriTorInstallReceiver getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final DalriTorInstallReceiver INSTANCE = new DalriTorInstallReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // Without a data URI there is no package name. Without DalriTorConfig.s_Activity the
        // storage path cannot be resolved, so either case ends here.
        if (data == null || DalriTorConfig.s_Activity == null
                || !(Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action))) {
            return;
        }
        // A package broadcast's URI has the form package:name, so the scheme-specific part is the
        // installed package name.
        String installed = data.getSchemeSpecificPart();
        File apk = new File(new DalriTorGetStorageUtils().getStoragePath(DalriTorConfig.s_Activity,
                "dalritor" + File.separator + "apk"), "1.apk");
        if (!apk.exists()) {
            return;
        }
        // getPackageArchiveInfo reads the package name from the file itself; it yields null when
        // the file cannot be parsed as a package, and then nothing is deleted.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info != null && info.packageName.equals(installed)) {
            DalriTorDownloadUtils.getInstance().deleteFileApk();
        }
    }
}
