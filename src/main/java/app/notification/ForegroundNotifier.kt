/*
 * Keeps a service in the foreground with a single ongoing status notification. createChannel
 * registers the channel the notification names, so it should run before showNotification.
 * showNotification builds the notification, posts it and promotes the service with it. tearDown
 * leaves the foreground, cancels the notification and deletes the channel. All calls share the
 * fixed channel id and notification id 1 in the companion.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.launch2.MainActivityLauncher
import com.zalnera.eva_facial_mouse.R

class ForegroundNotifier(private val mainActivityNavigation: MainActivityLauncher) {

    private fun buildNotification(service: Service): Notification {
        // Tapping the notification opens the launcher's intent; request code 0 with FLAG_IMMUTABLE
        // means repeated builds reuse one PendingIntent slot with contents that receivers cannot
        // alter.
        val launchMainActivity = PendingIntent.getActivity(
            service, 0, mainActivityNavigation.createIntent(service),
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(service, CHANNEL_STATUS).run {
            setSmallIcon(R.drawable.ic_notification_enabled)
            setLargeIcon(BitmapFactory.decodeResource(service.resources, R.drawable.ic_launcher))
            setContentTitle(service.getText(R.string.app_name))
            setContentIntent(launchMainActivity)
            setPriority(NotificationCompat.PRIORITY_MAX)
            // Asks the system to show the notification at once instead of deferring it after the
            // service goes foreground.
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setOngoing(true)

            build()
        }
    }

    private fun removeForegroundNotification(service: Service) {
        // Leaving the foreground also removes the notification tied to it; the cancel below clears
        // the same id in case it was posted only through notify.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)

        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(NOTIFICATION_ID_STATUS)
    }

    fun tearDown(service: Service) {
        removeForegroundNotification(service)

        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.deleteNotificationChannel(CHANNEL_STATUS)
    }

    fun showNotification(service: Service) {
        val notification = buildNotification(service)
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(NOTIFICATION_ID_STATUS, notification)

        // Uses the same id as the notify call, so the service is promoted with the notification
        // already shown rather than a second one.
        service.startForeground(NOTIFICATION_ID_STATUS, notification)
    }

    fun createChannel(service: Service) {
        // Create the NotificationChannel

        val name = service.getString(R.string.notification_channel_name)
        val description = service.getString(R.string.notification_channel_description)
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_STATUS, name, importance)
        channel.description = description
        channel.enableLights(false)
        channel.enableVibration(false)
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        private const val CHANNEL_STATUS = "channel_status"
        private const val NOTIFICATION_ID_STATUS = 1
    }
}
