/*
 * A service that, on creation, reads a handler list from the XML resource named by the application
 * and builds each handler by reflection. Each later start intent that has an action is passed to
 * every handler, and on destroy each handler is told to exit. On Android O and later it runs in
 * the foreground under a minimal-importance notification channel.
 */
package com.hm.base.android.mob;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.IBinder;

import com.smart.MobStateHandler;

import java.util.ArrayList;

/**
 * 后台服务解析器
 */
public class MobStateService extends Service {

	private ArrayList<MobStateHandler> stateHandlers = new ArrayList<MobStateHandler>();

	@Override
	public void onCreate() {
		// From Android O on, the service runs in the foreground with a notification posted on a
		// channel of minimum importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("mob_state",
					getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_MIN));
			Notification notification = new Notification.Builder(this, "mob_state")
					.setSmallIcon(getApplicationInfo().icon).build();
			startForeground(47, notification);
		}

		try {
			loadStateHandlers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadStateHandlers() throws Exception {
		AMApplication context = AMApplication.getInstance();
		if (context == null) {
			return;
		}

		// A resource id of 0 means the application set no handler config, so no handlers are
		// loaded.
		if (context.getStateConfigResId() == 0) {
			return;
		}

		XmlResourceParser xmlParser = getResources().getXml(context.getStateConfigResId());
		try {
			int eventType = xmlParser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				// Only "state" tags that have both a key and a name attribute make a handler; the
				// key is only checked for null.
				if ((eventType == XmlResourceParser.START_TAG) && (xmlParser.getName()).equals("state")) {
					String key = xmlParser.getAttributeValue(null, "key");
					String className = xmlParser.getAttributeValue(null, "name");
					if (key != null && className != null) {
						@SuppressWarnings("unchecked")
						Class<? extends MobStateHandler> clazz = (Class<? extends MobStateHandler>) Class.forName(className);
						// The class needs a public constructor taking AMApplication; an exception
						// here ends loading, keeping only the handlers built before it.
						MobStateHandler handler = clazz.getConstructor(AMApplication.class).newInstance(context);
						stateHandlers.add(handler);
					}
				}

				eventType = xmlParser.next();
			}
		} finally {
			// Closed in finally so the parser is released even when building a handler throws.
			xmlParser.close();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Intents without an action reach no handler, including the null intent the system sends
		// when it restarts a sticky service.
		if (intent == null || intent.getAction() == null) {
			return;
		}

		for (MobStateHandler handler : stateHandlers) {
			// Each handler has its own try, so one that throws doesn't keep the others from the
			// request.
			try {
				handler.handleServiceRequest(intent, startId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 兼容低版本
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY ;
	}

	@Override
	public void onDestroy() {
		for (MobStateHandler handler : stateHandlers) {
			try {
				handler.handleServiceExit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
