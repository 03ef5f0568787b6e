/*
 * Countdown view that writes the time left until an end time into six TextViews, as two digits
 * each for hours, minutes and seconds. It ticks once a second by posting itself.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Counts down each second to an end time into six digit views: hours, minutes, seconds. */
public class CustomDigitalClock extends LinearLayout implements Runnable {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private TextView[] digits;
	private ClockListener listener;
	private long remain;
	private boolean warned;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs six views, set before setEndTime, because run writes to views 0 to 5.
	 */
	public void setTimer(TextView... digits) {
		this.digits = digits;
	}

	public void setClockListener(ClockListener listener) {
		this.listener = listener;
	}

	public void setEndTime(long endTime) {
		// Drops any pending tick, so a new end time never runs two countdowns at once.
		removeCallbacks(this);
		remain = endTime - System.currentTimeMillis();
		warned = false;
		run();
	}

	@Override
	public void run() {
		long s = Math.max(remain, 0) / 1000;
		// Example: 3725000 ms left gives 3725 s, which splits into 1, 2 and 5, so the views read 0
		// 1 0 2 0 5.
		long[] v = { s / 3600, s / 60 % 60, s % 60 };
		for (int i = 0; i < 6; i++)
			digits[i].setText(String.valueOf(i % 2 == 0 ? v[i / 2] / 10 : v[i / 2] % 10));
		// Fires once per end time, and at once if less than five minutes remain at the start.
		if (listener != null && !warned && remain <= 5 * 60 * 1000) {
			warned = true;
			listener.remainFiveMinutes();
		}
		// At zero it reports the end and stops posting.
		if (remain <= 0) {
			if (listener != null)
				listener.timeEnd();
			return;
		}
		remain -= 1000;
		postDelayed(this, 1000);
	}
}
