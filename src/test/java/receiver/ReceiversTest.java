/*
 * Checks that the manifest's receivers restart the push service in two cases: after a
 * boot-completed broadcast, and after XgService is destroyed. Each case idles the main looper so
 * the broadcast is delivered, then reads the push service class from the application shadow's
 * queue of started services.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import service.XgService;

/** The manifest's receivers bring the push service back after a boot and after XgService ends. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootAndTheEndOfXgServiceRestartPush() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.xiaomi.push.service.XMPushService", nextStartedService());

		ServiceController<XgService> service = Robolectric.buildService(XgService.class).create();
		// Drops the services recorded while XgService was created, so the next check sees only
		// what follows destroy.
		shadowOf(app).clearStartedServices();
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.xiaomi.push.service.XMPushService", nextStartedService());
	}

	/**
	 * Pops the oldest recorded service start and fails the test if nothing was started.
	 */
	private String nextStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		return started.getComponent().getClassName();
	}
}
