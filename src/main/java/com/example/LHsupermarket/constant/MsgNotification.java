/*
 * Posts a status-bar notification that opens a chosen Activity with string extras, and can cancel
 * all notifications. showNotification builds the Intent and PendingIntent and passes them to
 * setNotification, which builds the Notification itself. closeAllNotify acts only after
 * showNotification has stored the manager on the same instance.
 */
package com.example.LHsupermarket.constant;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.minonia.lifemarket.R;

public class MsgNotification {

	public static boolean NOTIFICATION_FLAG = false;
	public NotificationManager manager = null;

	/**
	 * 发送notify.
	 * 
	 * @param notifyText
	 *            : 发送通知时在状态栏显示的通知内容
	 * @param title
	 *            : 通知中心 标题
	 * @param content
	 *            : 通知中心 内容
	 * @param cls
	 *            : 点击通知试图打开的Activity
	 * @param data
	 *            :启动Activity中传递的参数，按键、值成对排列
	 */
	public void showNotification(Context context, String notifyText,
			String title, String content, Class<?> cls, String... data) {
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, cls);
		// Extras are added only when data holds an even number of strings, read as key/value
		// pairs: ("id","5","type","a") puts id=5 and type=a, while an odd count adds none.
		if ((data != null) && ((data.length % 2) == 0)) {
			for (int i = 0; i < (data.length - 1); i += 2) {
				intent.putExtra(data[i], data[i + 1]);
			}
		}
		NOTIFICATION_FLAG = true;
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// on each call.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The id is fixed at 0, so each new notification replaces the previous one.
		manager.notify(0,
				setNotification(context, notifyText, title, content, contentIntent));
	}

	/**
	 * 设置 Notification.
	 */
	@SuppressWarnings("deprecation")
	private Notification setNotification(Context context, String notifyText,
			String title, String content, PendingIntent contentIntent) {
		Notification nt = null;
		nt = new Notification( R.drawable.minonia, notifyText,System.currentTimeMillis());
		nt.flags |= Notification.FLAG_AUTO_CANCEL;// 通知栏上面自动消失
		nt.defaults = Notification.DEFAULT_SOUND;// 默认声音
		nt.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		nt.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		nt.contentIntent = contentIntent;
		return nt;
	}

	/**
	 * 取消所有通知。
	 */
	public void closeAllNotify() {
		if (manager != null) {
			manager.cancelAll();
		}
	}
}
