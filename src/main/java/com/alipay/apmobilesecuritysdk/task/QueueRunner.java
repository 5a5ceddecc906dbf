/*
 * Runs the owner scheduler's queued tasks one by one on the current thread at default priority,
 * and always notifies the scheduler when it stops.
 */
package com.alipay.apmobilesecuritysdk.task;

import android.os.Process;

final class QueueRunner
implements Runnable {
    final TaskScheduler owner;

    QueueRunner(TaskScheduler scheduler) {
        this.owner = scheduler;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            // Run queued tasks until the queue is empty
            while (!this.owner.tasks.isEmpty()) {
                // Tasks come from the head of the deque, so they run in queue order.
                Runnable runnable = (Runnable)this.owner.tasks.pollFirst();
                if (runnable == null) continue;
                runnable.run();
            }
            return;
        }
        catch (Exception e) {
            // An exception from any task stops the loop, and the tasks after it stay queued.
            return;
        }
        finally {
			TaskScheduler.onRunnerFinished(this.owner);
        }
    }
}
