/*
 * Checks the daily reminders: SplashActivity schedules the alarms, and firing them at a chosen
 * local hour makes ReminderReceiver post a notification or nothing. setLocalHour shifts the
 * default time zone so the receiver's Calendar.getInstance() reads half past that hour.
 * startAndFireAlarms sends each scheduled PendingIntent and runs the main looper, and the After
 * method restores the zone.
 */
package com.quanetor.vocabularygames.englishquiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.quanetor.vocabularygames.englishquiz.R;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.ReminderReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The default zone when the test object is made, restored after each test because setLocalHour
     * changes it for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The receiver reads the hour from Calendar.getInstance(): a time zone makes it half past the given hour. */
    private void setLocalHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The double modulo keeps the offset in 0 to 1439, since Java's % keeps the sign; above
        // 720 it moves into -719 to 720. E.g. UTC 23:00 and hour 11: 690 - 1380 = -690, giving
        // 750, then -690, so local time is 11:30.
        int offset = ((hour * 60 + 30 - minutes) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "test"));
    }

    /** Starts the app and fires its reminder alarms the way the alarm manager would. */
    private void startAndFireAlarms() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Sends every scheduled alarm's PendingIntent at once; only the hour set beforehand
        // decides what the receiver posts.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway FrameLayout to read its text
        // view.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.jt)).getText().toString();
    }

    @Test
    public void splashSchedulesDailyAlarmsAtElevenAndOne() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two alarms, both RTC_WAKEUP repeating daily on the hour and aimed at ReminderReceiver;
        // their hours must sum to 24, as 11 and 13 do.
        assertEquals(2, alarms.size());
        int hours = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(0, at.get(Calendar.MINUTE));
            hours += at.get(Calendar.HOUR_OF_DAY);
        }
        assertEquals(11 + 13, hours);
    }

    @Test
    public void atElevenTheMorningReminderIsPosted() throws Exception {
        setLocalHour(11);
        startAndFireAlarms();
        // The morning reminder uses notification id -3 on channel my_channel_01, and opening it
        // starts LanguagesActivity.
        Notification notification = shadowOf(notifications).getNotification(-3);
        assertNotNull(notifications.getNotificationChannel("my_channel_01"));
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals(R.drawable.cp, notification.getSmallIcon().getResId());
        assertEquals(R.layout.bx, notification.contentView.getLayoutId());
        assertEquals(app.getString(R.string.cp), text(notification));
        assertEquals(LanguagesActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void atOneTheReminderNamesTheLastLevel() throws Exception {
        setLocalHour(13);
        Hawk.put("level_play_final", 2);
        startAndFireAlarms();
        // With level_play_final at 2 and no result for it, the text names level 2; once
        // RESULT_QUIZ_2 holds 3, the generic text is posted instead under the same id -4.
        assertEquals("Please complete Level 2 in today. Fighting!", text(shadowOf(notifications).getNotification(-4)));
        assertNotNull(notifications.getNotificationChannel("my_channel_02"));

        Hawk.put("RESULT_QUIZ_2", 3);
        startAndFireAlarms();
        assertEquals("Please complete levels in today. Fighting!", text(shadowOf(notifications).getNotification(-4)));
    }

    @Test
    public void otherHoursPostNothing() throws Exception {
        // Hours next to 11 and 13 post nothing, even after all three rounds of firing.
        for (int hour : new int[] {10, 12, 14}) {
            setLocalHour(hour);
            startAndFireAlarms();
        }
        assertEquals(0, shadowOf(notifications).size());
    }
}
