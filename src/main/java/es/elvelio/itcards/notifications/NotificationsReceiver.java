/*
 * Builds and shows the reminder notification each time the broadcast arrives, and tapping it opens
 * DecksActivity. On Android O and later the channel is created on every receipt, which does not
 * make a second channel when one with the same id exists. The notification id comes from the
 * intent.
 */
package es.elvelio.itcards.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import es.elvelio.itcards.R;
import es.elvelio.itcards.decks.DecksActivity;

import app.ui.BindingUtils;

/**
 * Posts the daily review reminder that BindingUtils.scheduleDailyReminder sets an alarm for.
 */
public class NotificationsReceiver extends BroadcastReceiver {
    /**
     * The channel and the builder must use the same id, because on Android O and later a
     * notification naming a channel that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "es.elvelio.itcards.notifications.reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Channels exist only from API 26, and below that the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.channel_description));
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, DecksActivity.createIntent(context), 0);
        // Auto-cancel removes the notification once it is tapped, and the text is picked by
        // BindingUtils anew on each broadcast.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_heart)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(BindingUtils.pickReviewPushText(context))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The id comes from the extra, or 0 when it is absent. Posting again with the same id
        // replaces the earlier reminder instead of adding another.
        NotificationManagerCompat.from(context).notify(intent.getIntExtra("es.elvelio.itcards.SHOW_NOTIFICATION", 0), builder.build());
    }
}
