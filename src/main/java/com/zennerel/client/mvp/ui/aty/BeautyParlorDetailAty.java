/*
 * Opens the store detail screen from the given context and passes the id as the string extra "id".
 */
package com.zennerel.client.mvp.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 门店详情，intent的 "id" 为所示对象
 */
public class BeautyParlorDetailAty extends Activity {
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, BeautyParlorDetailAty.class).putExtra("id", id));
    }
}
