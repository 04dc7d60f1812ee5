/*
 * Runs the notification switches and the launcher's version check against a local MockWebServer.
 * Each test checks the HTTP requests sent and what the app keeps in SQLite and in the preferences
 * afterwards. setUp points RetrofitClient at the server and stores a push token, and tearDown
 * undoes both. Responses reach the app on the main looper, so each check waits with esperar, which
 * idles that looper between polls.
 */
package rentalin.lf.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.ui.activity.MainActivity;
import rentalin.lf.com.ui.activity.TeamsNotificationsActivity;
import rentalin.lf.com.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Robolectric gives each test a fresh application, so the database and the preferences start
     * empty.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // This must come after start(), because url() needs the port, and before any activity is
        // built, because RetrofitClient reads the property when it builds a request.
        System.setProperty("backend.url", server.url("/").toString());
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Without a token no request would go out, as withoutAStoredTokenNothingIsSent checks.
        Utils.guardarPreferenciaString(app, "PUSH_TOKEN", "token-1");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM fall back to BuildConfig.BASE_URL.
        System.clearProperty("backend.url");
        server.shutdown();
    }

    /** The switch of a row of the notifications screen: 0 MIA, 1 Atlanta, 2 Boston. */
    private Switch switchDe(int position) {
        // Builds a new activity on each call, so the switch reflects the database at that moment.
        return TeamsScreensTest.fila(TeamsScreensTest.lista(Robolectric.setupActivity(TeamsNotificationsActivity.class)),
                position).findViewById(R.id.switchEnabled);
    }

    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Polls up to 500 times, every 10 ms, about 5 seconds in all; idling the main looper runs
        // the Retrofit callbacks that RetrofitClient posts there.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condicion.getAsBoolean());
    }

    private RecordedRequest recibida() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void aTapSubscribesAndASecondTapUnsubscribes() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // Two answers are queued and served in order, first to the POST and then to the DELETE.
        server.enqueue(new MockResponse().setBody("{}"));
        Switch boston = switchDe(2);

        boston.performClick();
        RecordedRequest post = recibida();
        assertEquals("POST /push/team HTTP/1.1", post.getRequestLine());
        assertEquals("{\"token\":\"token-1\",\"league\":4,\"team\":\"MIA\",\"subscribedTeamId\":2,"
                + "\"subscribedTeamName\":\"BOS\"}", post.getBody().readUtf8());
        // The row appears only after the answer has been handled on the main looper, hence the
        // wait.
        esperar(() -> DBWrapper.isTeamSubscribedByTeamId(app, 2));
        assertTrue(boston.isChecked());

        boston.performClick();
        RecordedRequest delete = recibida();
        assertEquals("DELETE /push/team HTTP/1.1", delete.getRequestLine());
        assertEquals("{\"token\":\"token-1\",\"league\":4,\"subscribedTeamId\":2}", delete.getBody().readUtf8());
        esperar(() -> !DBWrapper.isTeamSubscribedByTeamId(app, 2));
        assertFalse(boston.isChecked());
    }

    @Test
    public void anErrorOrAFailurePutsTheSwitchBack() throws Exception {
        // The 500 answers the POST; the 201 answers the later DELETE, and the test expects the app
        // to treat it as an error as well.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{}"));
        Switch boston = switchDe(2);
        boston.performClick();
        recibida();
        esperar(() -> !boston.isChecked());
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 2));

        // The row is saved behind a switch that was built earlier and still shows off. The click
        // nonetheless sends a DELETE, and after the 201 answer the switch ends on and the row is
        // kept.
        DBWrapper.saveTeamSubscribed(app, TeamsScreensTest.BOSTON);
        boston.performClick();
        assertEquals("DELETE", recibida().getMethod());
        esperar(boston::isChecked);
        assertTrue(DBWrapper.isTeamSubscribedByTeamId(app, 2));

        // With the server down, the POST cannot connect, which must also put the switch back and
        // leave no row for Atlanta, id 1.
        server.shutdown();
        Switch atlanta = switchDe(1);
        atlanta.performClick();
        esperar(() -> !atlanta.isChecked());
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 1));
    }

    @Test
    public void withoutAStoredTokenNothingIsSent() throws Exception {
        Utils.eliminarPreferencia(app, "PUSH_TOKEN");
        switchDe(2).performClick();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 2));
    }

    @Test
    public void launcherStoresTheLatestVersionAndTracksAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"version\":\"2.4.0\"}"));
        // The first activity receives 2.4.0 and the second one the 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("/version?packageName=rentalin.lf.com.heatnews", recibida().getPath());
        // LAST_VERSION is written only after the response reaches the main looper.
        esperar(() -> "2.4.0".equals(Utils.obtenerPreferenciaString(app, "LAST_VERSION", null)));

        Robolectric.setupActivity(MainActivity.class);
        recibida();
        // The failed fetch is logged as an event that carries the HTTP code.
        esperar(() -> ShadowLog.getLogsForTag("Answers").stream()
                .anyMatch(log -> log.msg.equals("GET_LAST_VERSION_ERROR {CODE=404}")));
        // An error keeps the version that was saved earlier.
        assertEquals("2.4.0", Utils.obtenerPreferenciaString(app, "LAST_VERSION", null));
    }
}
