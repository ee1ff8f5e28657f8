package com.lorletia.zzm.utils.witegt;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts down the wait before an SMS code can be asked for again: the text view shows the seconds
 * left in the waiting colour and can't be clicked; at the end it reads "重新获取" in the ready
 * colour and can be clicked again. The end time is kept per phone number, so a new countdown for
 * the same phone goes on from where the running one is.
 */
public class SendCodeCountdown {
    static final long WAIT_MILLIS = 60000;
    private static final Map<String, Long> endTimes = new HashMap<>();

    private final TextView view;
    private final String phone;
    private final int readyColor;
    private final int waitingColor;
    private CountDownTimer timer;

    public SendCodeCountdown(TextView view, String phone, int readyColor, int waitingColor) {
        this.view = view;
        this.phone = phone;
        this.readyColor = readyColor;
        this.waitingColor = waitingColor;
    }

    public void start() {
        long now = System.currentTimeMillis();
        Long end = endTimes.get(phone);
        if (end == null || end <= now) {
            end = now + WAIT_MILLIS;
            endTimes.put(phone, end);
        }
        if (timer != null) {
            timer.cancel();
        }
        view.setEnabled(false);
        view.setTextColor(waitingColor);
        view.setText((end - now + 999) / 1000 + "s后重新获取");
        timer = new CountDownTimer(end - now, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setTextColor(readyColor);
                view.setText("重新获取");
            }
        }.start();
    }
}
