/*
 * A started service: startService launches it by explicit intent; onBind returns null, so clients
 * cannot bind to it.
 */
package com.zentetix.miacore.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class MIAApiService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, MIAApiService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
