/*
 * Base of the Robolectric tests: before each test it starts StubServer, clears its paid flag and
 * signs in the account from stubs/account.json. drain lets a test wait out the work it queued on
 * ThreadUtil.
 */
package cn.com.tx.aus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;
import cn.com.tx.aus.util.ThreadUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The stub server up and the account of stubs/account.json signed in (the sign-in stand-in). One
 * config for all, so that all share one sandbox and so one StubServer: the real tab host, and
 * native graphics for the start's picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.Host.class, TabShadows.Spec.class, TabShadows.Tabs.class, TabShadows.Group.class, TabShadows.Sandbox.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	@Before
	public void signIn() throws Exception {
		StubServer.start();
		// start returns at once after the first call, so a paid flag set by one test would carry
		// into the next unless it is cleared here.
		StubServer.paid = false;
		String account = new String(Files.readAllBytes(Paths.get("stubs/account.json")), "UTF-8");
		PropertiesUtil.getInstance().setString(SpKey.user, account);
		// The account is set in both places, so code reading preferences and code reading F.user
		// see the same user.
		F.user = JsonUtil.Json2T(account, UserDo.class);
	}

	/** Waits for the background requests and runs what they hand the main thread, three rounds deep. */
	public static void drain() throws Exception {
		for (int i = 0; i < 3; i++) {
			FutureTask<Void> done = new FutureTask<Void>(() -> null);
			// ThreadUtil runs tasks in order on one thread, so once this empty task finishes,
			// every request queued before it has finished; idle then runs the callbacks those
			// requests posted, which may queue more, hence three rounds.
			ThreadUtil.execute(done);
			done.get(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
