package baseclass;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main tab bar: its title and the icons it shows when selected and not selected.
 */
public class TabEntity implements CustomTabEntity {
	private String title;
	private int unSelectedIcon;
	private int selectedIcon;

	public TabEntity(String title, int unSelectedIcon, int selectedIcon) {
		this.title = title;
		this.unSelectedIcon = unSelectedIcon;
		this.selectedIcon = selectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unSelectedIcon;
	}
}
