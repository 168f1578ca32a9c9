/*
 * Starts the launcher activity under Robolectric against a local HTTP server that plays the
 * promotion page. It checks that a good page shows the promotion, while a bad page or no server
 * sends the app straight to MainActivity. serve starts the server before each test and points the
 * JVM's HTTP proxy at it, and stop undoes both, so the app's requests never leave the machine. The
 * page field replaces the HTML body, and every other path is read from the stubs/promo folder.
 */
package com.sollatro.adivinaeljuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTypeface;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossActivityTest {

	private HttpServer server;
	/** Served instead of stubs/promo/index.html when set. */
	private String page;
	private final List<String> requested = new ArrayList<String>();

	@Before
	public void serve() throws Exception {
		// Any AsyncTask the app starts now runs its background work inline on the calling thread,
		// not on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which is read back below through getAddress. A
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			// A set page answers only paths ending in .html. All other paths, and every path while
			// page is null, are read from stubs/promo, and a path with no file there makes
			// readAllBytes throw.
			byte[] body = page != null && path.endsWith(".html") ? page.getBytes(StandardCharsets.UTF_8)
					: Files.readAllBytes(Paths.get("stubs/promo", path));
			// A zero-length body would pass 0 here, which HttpServer takes as chunked. Writing
			// nothing and closing the stream still ends that response properly.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// R.string.page names localhost:8765; the proxy setting sends the app's requests to this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// By default the JVM does not proxy localhost, which would send the app to port 8765
		// directly. An empty list makes every host go through this server.
		System.setProperty("http.nonProxyHosts", "");
	}

	@After
	public void stop() {
		// Zero means the server does not wait for open exchanges to finish.
		server.stop(0);
		// Clearing the properties lets later tests in the same JVM connect directly again.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	/** Starts the app as Android does: the package's launcher intent. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// This is null when no activity declares the launcher category, and then the next line
		// throws.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Takes the activity class from the manifest's launcher entry. setup() then drives it
		// through create, start and resume.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	@Test
	public void launcherShowsThePromotion() throws Exception {
		Activity cross = launch();

		// page is null here, so the served page is the stubs/promo one.
		assertEquals(View.VISIBLE, cross.findViewById(R.id.frameCross).getVisibility());
		assertEquals("Otro juego", ((TextView) cross.findViewById(R.id.textViewCrossTitle)).getText().toString());
		assertEquals("Un juego de ejemplo que se promociona aquí.",
				((TextView) cross.findViewById(R.id.textViewCrossDescription)).getText().toString());
		// Picasso loads the logo on its own threads and hands it to the main thread in batches.
		ImageView logo = (ImageView) cross.findViewById(R.id.imageViewLogoCross);
		// Polls up to 50 times: 100 ms of real sleep lets Picasso's threads work, then 300 ms of
		// main-looper time delivers their results. After about 5 s of wall time the assertion
		// below fails.
		for (int i = 0; i < 50 && logoWidth(logo) != 96; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
		assertEquals("the 96 px logo of stubs/promo, not the placeholder", 96, logoWidth(logo));

		cross.findViewById(R.id.buttonCross).performClick();
		// getNextStartedActivity pops the oldest intent not yet read, so the first check takes the
		// store link and the second takes the menu.
		assertEquals("market://details?id=com.example.otrojuego", shadowOf(cross).getNextStartedActivity().getDataString());
		cross.findViewById(R.id.closeCrossPromotion).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(cross).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cross.isFinishing());
	}

	private static int logoWidth(ImageView logo) {
		// Assumes a BitmapDrawable. A null drawable or another drawable type throws instead of
		// giving a width.
		return ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void failedLoadGoesOnToMainMenu() throws Exception {
		// Plain text with no JSON must still lead on to the menu.
		page = "Sin promoción hoy";
		assertGoesToMain(launch());
		// JSON after a #JSON# marker, but with an empty packageName, must also end on the menu.
		page = "texto #JSON# {\"packageName\": \"\", \"title\": \"Otro juego\"}";
		assertGoesToMain(launch());
		// With the server stopped, the proxy port refuses connections, which is the third way a
		// load can fail.
		server.stop(0);
		Intent toMain = assertGoesToMain(launch());

		// The README's start: on to the main menu, and what it shows.
		Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		StringBuilder screen = new StringBuilder("Screen: " + main.getLocalClassName());
		for (int id : new int[] { R.id.buttonIniciar, R.id.buttonEstadisticas, R.id.buttonSalir }) {
			Button button = (Button) main.findViewById(id);
			// ShadowTypeface keeps the asset path a typeface was made from, so this checks that
			// each menu button uses fonts/font.ttf.
			String font = ((ShadowTypeface) Shadow.extract(button.getTypeface())).getFontDescription().getFamilyName();
			assertEquals("fonts/font.ttf", font);
			screen.append("\n  button \"").append(button.getText()).append("\" in ").append(font);
		}
		// Lists the titles of all dialogs shown so far in this test, including any from the
		// launcher.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			screen.append("\n  dialog \"").append(shadowOf((AlertDialog) dialog).getTitle()).append('"');
		}
		// The summary is only printed, and nothing asserts on it.
		System.out.println(screen);
	}

	private static Intent assertGoesToMain(Activity cross) {
		// The promotion frame must be hidden, MainActivity started and the launcher finishing. The
		// intent is returned so the caller can open the menu with it.
		assertEquals(View.GONE, cross.findViewById(R.id.frameCross).getVisibility());
		Intent next = shadowOf(cross).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cross.isFinishing());
		return next;
	}
}
