package com.quanetor.vocabularygames.englishquiz.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;

import java.util.Calendar;

import unnamed.LocaleActivity;
import unnamed.ReminderReceiver;

/**
 * The launcher. It schedules the daily reminders, then opens the language screen on the first
 * start and the home screen after that.
 */
public class SplashActivity extends LocaleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleReminder(11);
        scheduleReminder(13);
        if (Hawk.get("is_first_open", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LanguagesActivity.class));
        }
        finish();
    }

    /**
     * A daily broadcast to ReminderReceiver at the start of the given hour, which is one of the
     * hours it posts in. The hour is the request code, so each hour keeps one alarm.
     */
    private void scheduleReminder(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        PendingIntent intent = PendingIntent.getBroadcast(this, hour,
                new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
    }
}
