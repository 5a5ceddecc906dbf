/*
 * Looks up MainActivity's tab layout and progress bar in a source view and assigns them to the
 * activity's fields, then clears those fields again on unbind.
 */
package entryView;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xg.nine.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;
  
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    target.mNavTabLayout = Utils.findRequiredViewAsType(source, R.id.nav_tab_layout, 
        "field 'mNavTabLayout'", CommonTabLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, 
        "field 'mProgress'", ProgressBar.class);
  }
  
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind call return here without touching
    // the activity.
    if (target == null) {
      return;
    }
    
    this.target = null;
    
    target.mNavTabLayout = null;
    target.mProgress = null;
  }
}
