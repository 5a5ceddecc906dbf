/*
 * When the activity has a grid adapter, schedules a PersonalRefreshRunnable on its handler one
 * second later; without an adapter it does nothing.
 */
package entryView;

class PersonalRefreshTask implements Runnable {
    PersonalActivity activity;
    public void run() {
        if (activity.gridAdapter != null) {
            activity.handler.postDelayed(new PersonalRefreshRunnable(this), 1000L);
        }
    }

    PersonalRefreshTask(PersonalActivity activity) {
        this.activity = activity;
    }
}
