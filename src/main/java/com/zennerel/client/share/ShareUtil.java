/*
 * Builds a plain-text send intent whose subject is the entity title and whose body is the subtitle
 * and URL on two lines, then opens it through the system chooser, which is titled with the entity
 * title.
 */
package com.zennerel.client.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennerel.client.bean.AppEntity.AppShareEntity;

/**
 * 分享：打开系统分享面板
 */
public class ShareUtil {
    public static void share(Activity activity, AppShareEntity entity, View anchor) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.getTitle())
                .putExtra(Intent.EXTRA_TEXT, entity.getSubTitle() + "\n" + entity.getUrl());
        activity.startActivity(Intent.createChooser(send, entity.getTitle()));
    }
}
