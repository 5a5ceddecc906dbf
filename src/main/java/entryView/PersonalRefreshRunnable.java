/*
 * Tells the parent task's activity grid adapter that its data changed, so the grid redraws.
 */
package entryView;

class PersonalRefreshRunnable implements Runnable
{
    PersonalRefreshTask parent;

    PersonalRefreshRunnable(PersonalRefreshTask parent)
    {
        this.parent = parent;
    }

    public void run() {
            parent.activity.gridAdapter.notifyDataSetChanged();
    }
};
