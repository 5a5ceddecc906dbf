/*
 * Reloads page 1 for the child menu entry matching the checked radio button, at index 0, 1 or 2 in
 * menuBean's child list. The load runs only while the fragment's loadEnabled flag is set. Each
 * handled check then clears initialLoad and sets loadEnabled, so a check arriving while
 * loadEnabled is false loads nothing but re-arms the flag.
 */
package fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import baseclass.HomepageMenuBean;

import com.xg.nine.R;

class ChildCheckListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final CommonFragment fragment;

    final RadioButton rbOne;

    final RadioButton rbTwo;

    ChildCheckListener(CommonFragment commonfragment, RadioButton radiobutton, RadioButton radiobutton1)
    {
        fragment = commonfragment;
        rbOne = radiobutton;
        rbTwo = radiobutton1;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Paging restarts at page 1 on any change, even for an id no case handles.
        fragment.pageIndex = 1;
        switch(i)
        {
        case R.id.rb_one:
            // The child list needs an entry at the button's index, or get throws; for example,
            // checking rb_three with only two children fails.
            if(fragment.loadEnabled)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(0)).getId());
            fragment.initialLoad = false;
            fragment.loadEnabled = true;
            rbOne.setChecked(true);
            break;

        case R.id.rb_two:
            if(fragment.loadEnabled)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(1)).getId());
            fragment.initialLoad = false;
            fragment.loadEnabled = true;
            rbTwo.setChecked(true);
            break;

        case R.id.rb_three:
            if(fragment.loadEnabled)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(2)).getId());
            fragment.initialLoad = false;
            fragment.loadEnabled = true;
            radiogroup.check(R.id.rb_three);
            break;

        default:
            break;
        }
    }
}
