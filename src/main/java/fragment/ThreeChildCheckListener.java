/*
 * Reloads page 1 for the checked one of three child entries, at index 0 to 2 in menuBean's child
 * list, and checks the matching held button. Its flags mirror ChildCheckListener's: the load runs
 * only while initialLoad is set, and each handled check then sets initialLoad and clears
 * loadEnabled. After a ChildCheckListener check clears initialLoad, the next check here loads
 * nothing and only re-arms the flag.
 */
package fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import baseclass.HomepageMenuBean;

import com.xg.nine.R;

class ThreeChildCheckListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final CommonFragment fragment;

    final RadioButton rbOne;

    final RadioButton rbThree;

    final RadioButton rbTwo;

    ThreeChildCheckListener(CommonFragment commonfragment, RadioButton radiobutton, RadioButton radiobutton1, RadioButton radiobutton2)
    {
        fragment = commonfragment;
        rbOne = radiobutton;
        rbTwo = radiobutton1;
        rbThree = radiobutton2;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Paging resets to 1 even when the id matches no case.
        fragment.pageIndex = 1;
        switch(i)
        {
        case R.id.rb_one:
            if(fragment.initialLoad)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(0)).getId());
            fragment.initialLoad = true;
            fragment.loadEnabled = false;
            rbOne.setChecked(true);
            break;

        case R.id.rb_two:
            if(fragment.initialLoad)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(1)).getId());
            fragment.initialLoad = true;
            fragment.loadEnabled = false;
            rbTwo.setChecked(true);
            break;

        case R.id.rb_three:
            if(fragment.initialLoad)
                fragment.presenter.loadPage(fragment.pageIndex, ((HomepageMenuBean.ChildEntity)fragment.menuBean.getChild().get(2)).getId());
            fragment.loadEnabled = false;
            fragment.initialLoad = true;
            rbThree.setChecked(true);
            break;

        default:
            break;
        }
    }
}
