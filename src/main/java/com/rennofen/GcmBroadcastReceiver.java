package com.rennofen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a push message and hands it, with a wake lock, to GcmIntentService, which releases
 * the lock when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
	}
}
