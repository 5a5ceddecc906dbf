/*
 * Splash-screen ad data; its clear() restores bgImage, pid, durationTime and canClick to their
 * declared defaults and leaves the inherited fields alone.
 */
package baseclass;

public class AdSplashInfo extends AdBaseInfo {
	
	public String bgImage = null;
	public String pid = null;
	public int durationTime = 0;
	public boolean canClick = true;
	@Override
	public void clear() {
		bgImage = null;
		pid = null;
		durationTime = 0;
		canClick = true;
	}
}
