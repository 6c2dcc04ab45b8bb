/*
 * A started service: startService launches it by explicit intent, and onBind returns null, so no
 * client can bind to it.
 */
package com.zentetix.miacore.mcommerce;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class MIAShopCartService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, MIAShopCartService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
