/*
 * Opens the service detail screen from the given context and passes the id as the string extra
 * "id".
 */
package com.zennerel.client.mvp.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 项目详情，intent的 "id" 为所示对象
 */
public class ServiceDetailAty extends Activity {
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, ServiceDetailAty.class).putExtra("id", id));
    }
}
