/*
 * Receiver that posts reminder notifications. onReceive reads the local hour, posts one reminder
 * at hour 11 and another at hour 13, and does nothing at other hours. Both reminders use a
 * RemoteViews layout whose clickable view opens MainActivity, while tapping the notification opens
 * LanguagesActivity, and each reminder posts on its own channel and ID. The afternoon text depends
 * on the quiz result stored in Hawk for the last played level.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.RemoteViews;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;
import com.quanetor.vocabularygames.englishquiz.ui.LanguagesActivity;
import com.quanetor.vocabularygames.englishquiz.ui.MainActivity;

import java.util.Calendar;

public class ReminderReceiver extends WakefulBroadcastReceiver {
    private NotificationManager notificationManager;
    private PendingIntent contentIntent;
    RemoteViews notificationView;
    Context context;
    private PendingIntent  languageIntent;
    /**
     * Separate channel and notification IDs keep the two reminders from replacing each other,
     * while a later reminder of the same kind replaces the earlier one.
     */
    String morningChannelId = "my_channel_01";
    String afternoonChannelId = "my_channel_02";

    int morningNotificationId = -3;
    int afternoonNotificationId = -4;
    private int hour;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // These fields are set on each broadcast, so the show methods depend on onReceive having
        // stored the context and the manager first.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Lấy giờ hiện tại
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.e(" AlarmReceive", "onReceive: "+ hour);
        // Only the exact hour matches, so a broadcast at 11:59 posts the morning reminder and one
        // at 12:05 posts nothing.
        if (hour==11) {
            showMorningReminder() ;}
        else if (hour==13){
            showAfternoonReminder();
        }
    }

    private void showMorningReminder() {
        //Thiết lập intent mở Main Activity khi bấm vào thông báo
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared with languageIntent below, but the intents target different
        // activities, so they stay two distinct PendingIntents, and FLAG_UPDATE_CURRENT reuses a
        // matching existing one.
        contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Thiết lập nội dung cho thông báo
        notificationView = new RemoteViews(context.getPackageName(),
                R.layout.bx);
        // The click handler sits on a view inside the custom layout, so tapping that view opens
        // MainActivity.
        notificationView.setOnClickPendingIntent(R.id.ko, contentIntent);
        notificationView.setTextViewText(R.id.jt, context.getString(R.string.cp));

        Intent intent =new Intent(context, LanguagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        languageIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelName = context.getString(R.string.al);
        // Channels exist only from API 26, and creating one with an existing ID on a later
        // broadcast does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(morningChannelId,
                    channelName,  NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The content intent is languageIntent, so tapping the notification outside the custom
        // view opens LanguagesActivity, and auto-cancel dismisses it.
        Notification notification = new NotificationCompat.Builder(context, morningChannelId)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.cp)
                .setContent(notificationView)
                .setContentIntent(languageIntent)
                .setChannelId(morningChannelId)
                .build();
        notificationManager.notify(morningNotificationId, notification);
    }

    private void showAfternoonReminder() {
        //Thiết lập intent mở Main Activity khi bấm vào thông báo
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The last played level from Hawk, defaulting to 1, builds the result key, such as
        // "RESULT_QUIZ_1", and also appears in the message text.
        int level = Hawk.get(AppConstants.KEY_LEVEL_PLAY_FINAL, 1);
        int a =Hawk.get(AppConstants.PREFIX_RESULT_QUIZ+level,0);
        int b =Hawk.get(AppConstants.PREFIX_RESULT_QUIZ+level,0);
        contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Thiết lập nội dung cho thông báo
        notificationView = new RemoteViews(context.getPackageName(),
               R.layout.bx);
        notificationView.setOnClickPendingIntent(R.id.ko, contentIntent);

        // A stored result of 0, which is also the default when nothing is saved, gives the message
        // that names the level, such as "Please complete Level 4 in today. Fighting!" for level 4.
        if (a == 0 && b==0){
            notificationView.setTextViewText(R.id.jt, "Please complete Level "+ level +" in today. Fighting!");
        }
        else if (a!=0 && b!=0){
            notificationView.setTextViewText(R.id.jt,"Please complete levels in today. Fighting!");
        }
        else if (a==0){
            notificationView.setTextViewText(R.id.jt,"Please complete Chosse Image on Level "+ level + " in today. Fighting!");
        }
        else if ( b==0){
            notificationView.setTextViewText(R.id.jt,"Please complete Chosse Words on Level "+ level + " in today. Fighting!");
        }

        Intent intent =new Intent(context, LanguagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        languageIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelName = context.getString(R.string.al);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(afternoonChannelId,
                    channelName,  NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = new NotificationCompat.Builder(context, afternoonChannelId)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.cp)
                .setContent(notificationView)
                .setContentIntent(languageIntent)
                .setChannelId(afternoonChannelId)
                .build();
        notificationManager.notify(afternoonNotificationId, notification);
    }
}
