/*
 * Drives a countdown display once a second. Each run works out the whole seconds left until the
 * clock's end time, updates the text and the listener, then reposts the clock's tick runnable on
 * its handler at the next whole second of uptime.
 */
package common;

import android.os.SystemClock;

class ClockTicker implements Runnable {
	final GoodsClock clock;

	ClockTicker(GoodsClock clock) {
		this.clock = clock;
	}

	@Override
	public void run() {
		// A detached clock ends the loop, because returning here skips the repost at the bottom.
		if (clock.detached) {
			return;
		}
		// The warning compares whole seconds, so it fires only when a tick lands exactly on the
		// second 300 seconds before the end.
		final long now = System.currentTimeMillis();
		// five minutes before the end
		if ((now / 1000) == ((clock.lastUpdate / 1000) - 300)) {
			if (clock.listener != null) {
				clock.listener.onCountdownWarning();
			}
		}
		// The result goes into a static field of GoodsClock, so every clock instance shares it; it
		// holds milliseconds first and seconds after the next line.
		GoodsClock.sTickOffset = clock.lastUpdate - now;
		// Integer division truncates: 1500 ms left gives 1, while 999 ms gives 0 and finishes the
		// countdown.
		GoodsClock.sTickOffset = GoodsClock.sTickOffset / 1000;
		if (GoodsClock.sTickOffset <= 0) {
			clock.setText("");
			if (clock.listener != null) {
				clock.listener.onCountdownFinished();
			}
			clock.onDetachedFromWindow();
		} else if (GoodsClock.sTickOffset < 0) {
			clock.setText("");
			clock.onDetachedFromWindow();
		} else {
			clock.setText(GoodsClock.formatRemaining(clock.tickCount, GoodsClock.sTickOffset));
		}

		clock.invalidate();
		long start = SystemClock.uptimeMillis();
		// Aligns the next tick to a whole second; an uptime of 12345 ms schedules the next run at
		// 13000.
		long next = start + (1000 - (start % 1000));
		clock.handler.postAtTime(clock.tickRunnable, next);
	}
}
