/*
 * Keeps a process-wide stack of live activities so code can find the topmost one or close every
 * screen above a given one. Activities are pushed in the order they open, and finishing one also
 * removes it. The stack is static, so every ActivityStack instance shares it.
 */
package manage;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activityStack;
    private static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();

        return instance;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();

            if (activityStack != null)
                activityStack.remove(activity);
            else
                instance = null;
        }
    }

    public Activity getTopActivity() {
        return (activityStack != null && !activityStack.empty()) ? activityStack.lastElement() : null;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null)
                activityStack.remove(activity);
            else
                instance = null;
        }
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null)
            activityStack = new Stack<>();

        activityStack.add(activity);
    }

    /**
     * Finishes activities from the top down until one of exactly class cls is on top. For example,
     * with the stack [Main, List, Detail] and Main.class, it finishes Detail and then List. If no
     * such class is present, every tracked activity is finished. Each pass makes progress because
     * finishActivity removes the top from the stack.
     */
    public void finishActivitiesAbove(Class<?> cls) {
        while (true) {
            Activity curActivity = getTopActivity();
            if (curActivity == null || curActivity.getClass().equals(cls))
                break;

            finishActivity(curActivity);
        }
    }
}
