package berserker.android.corelib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * A service that keeps itself in the foreground while its notification shows.
 */
public abstract class NotificationService extends Service {

	private NotificationManager getNotificationManager() {
		return (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showForegroundNotification(int id, Notification notification) {
		// posted as well, since Android does not show a foreground notification whose id is 0
		getNotificationManager().notify(id, notification);
		startForeground(id, notification);
	}

	public void cancelNotification(int id) {
		stopForeground(true);
		getNotificationManager().cancel(id);
	}
}
