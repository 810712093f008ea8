/*
 * Shows a two-button alert on the given activity and reports the user's choice to a listener: the
 * positive button calls onConfirm and the negative button calls onCancel.
 */
package com.zennerel.baselib.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 请用户允许安装未知来源应用的对话框
 */
public class InstallPermissionDialog {
    /**
     * Neither method is called if the dialog is dismissed some other way, such as the back key or
     * a touch outside, because no cancel listener is set.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static void show(Activity activity, final OnConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("安装更新")
                .setMessage("安装新版本需要允许安装未知来源应用，是否继续？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
