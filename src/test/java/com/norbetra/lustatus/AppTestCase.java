/*
 * Base class for Robolectric tests that drive the whole app. Before each test it drops the
 * data-source singleton, makes AsyncTask work run inline, and starts a feed server, which it stops
 * after the test. Tests change what the next fetch returns by serving another folder, often one
 * built by feedWith from an edited sample. The static helpers launch the main screen, open
 * whatever activity a menu click started, switch tabs, and drain the main looper so posted results
 * reach the views before assertions.
 */
package com.norbetra.lustatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.norbetra.lustatus.model.LUStatusDataSource;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app against the feed-server stand-in in stubs/, serving its sample files, with a fresh
 * database and each AsyncTask's background work run as soon as it is started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * This path is relative to the working directory, so the tests must run from the module root
	 * for the samples to be found.
	 */
	public static final File FEEDS = new File("stubs/feedserver/feeds");
	/**
	 * Path of the line-status sample inside the feeds folder. Tests use it both to read the sample
	 * and to place a replacement file at the same relative path in a new served folder.
	 */
	static final String LINE_STATUS = "cloud.tfl.gov.uk/TrackerNet/LineStatus";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	public FeedServer server;

	@Before
	public void startApp() throws Exception {
		// The data source is a process-wide singleton; each test's application has its own database.
		Field instance = LUStatusDataSource.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// The previous instance is closed before the reference is cleared, so its handle on the
		// earlier database is released.
		if (instance.get(null) != null) {
			((LUStatusDataSource) instance.get(null)).close();
		}
		instance.set(null, null);
		// Runnable::run executes each task's background work on the calling thread at once. A test
		// can override this again, for example to hold fetches in a list.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		serve(FEEDS);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	public void serve(File folder) throws IOException {
		// Stopping the old server before starting its replacement means only the newest folder is
		// ever served.
		if (server != null) {
			server.stop();
		}
		server = new FeedServer(folder);
		server.useAsProxy();
	}

	/** A folder of feed files that holds only this document. */
	public File feedWith(String path, String document) throws IOException {
		// TemporaryFolder deletes the folder after the test, so each call gives a fresh folder
		// holding nothing but this file.
		File folder = temp.newFolder();
		File file = new File(folder, path);
		// Creates the host and path folders that a path such as LINE_STATUS needs, so the document
		// sits at the same relative path as the sample it replaces.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), document.getBytes(StandardCharsets.UTF_8));
		return folder;
	}

	public static String sample(String path) throws IOException {
		return new String(Files.readAllBytes(new File(FEEDS, path).toPath()), StandardCharsets.UTF_8);
	}

	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norbetra.lustatus");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// setup() runs the activity through create, start and resume. idle() then drains the
		// messages posted during startup, such as task results and the first tab selection.
		idle();
		return activity;
	}

	/** Opens the activity that the last click started. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// is opened once and with the intent the app built.
		Intent intent = shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void selectTab(MainActivity activity, int position) {
		ActionBar bar = activity.getSupportActionBar();
		bar.selectTab(bar.getTabAt(position));
		idle();
	}

	static void idle() {
		// Runs every message queued on the main looper. Under the paused looper, views change only
		// after this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The options menu as the window builds and prepares it. */
	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// Calls the same create and prepare callbacks the window uses. Items removed or hidden
		// during preparation are therefore reflected in the returned menu.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
