/*
 * Checks the Utils helpers and VersionComparatorRequest.compare directly, without any screen. The
 * cases cover feed dates, version comparison, the preference helpers, intents to outside apps with
 * their fallbacks, number formatting, screen measures and the analytics log. Robolectric supplies
 * the package manager, toasts, display metrics and the log.
 */
package rentalin.lf.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import rentalin.lf.com.model.livescore.EnumLunoSoftwareLeagueId;
import rentalin.lf.com.utils.Utils;
import rentalin.lf.com.utils.VersionComparatorRequest;
import rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void eachFeedDateIsParsedOrGivesNull() {
        // With a Spanish default locale, English month names would fail to parse unless the
        // formatters fix Locale.ENGLISH.
        Locale.setDefault(new Locale("es", "ES"));
        Date expected = Date.from(Instant.parse("2026-12-15T21:30:00Z"));
        String rss = "Tue, 15 Dec 2026 21:30:00 +0000";
        // 22:30 at +0100 is 21:30 UTC, the same instant as the +0000 string.
        assertEquals(expected, Utils.dateFormatMarca("Tue, 15 Dec 2026 22:30:00 +0100"));
        assertEquals(expected, Utils.dateFormatNBA(rss));
        assertEquals(expected, Utils.dateFormatNHL(rss));
        // For Yahoo and MLB the offset is cut off and the rest is read as UTC, which matches +0000
        // here.
        assertEquals(expected, Utils.dateFormatYahoo(rss));
        assertEquals(expected, Utils.dateFormatMLB(rss));
        // The trailing Z does not change the result; the time is read as UTC.
        assertEquals(expected, Utils.dateFormatNewsapi("2026-12-15T21:30:00Z"));
        assertEquals(expected, Utils.dateFormatNFL("2026-12-15T21:30:00Z"));
        // A time with milliseconds and a Z still yields the same instant.
        assertEquals(expected, Utils.dateFormatVideoYoutube("2026-12-15T21:30:00.000Z"));

        List<Function<String, Date>> parsers = Arrays.asList(Utils::dateFormatMarca, Utils::dateFormatNBA,
                Utils::dateFormatNHL, Utils::dateFormatYahoo, Utils::dateFormatMLB, Utils::dateFormatNewsapi,
                Utils::dateFormatNFL, Utils::dateFormatVideoYoutube);
        // Each parser returns null, and does not throw, for null, empty or unparsable text.
        for (Function<String, Date> parser : parsers) {
            assertNull(parser.apply(null));
            assertNull(parser.apply(""));
            assertNull(parser.apply("no es una fecha"));
        }
    }

    @Test
    public void versionsAreComparedPartByPartAsNumbers() {
        VersionComparatorRequest comparator = new VersionComparatorRequest();
        assertEquals(EnumVersionComparator.NOT_UPDATE, comparator.compare("2.3.8", "2.3.8"));
        assertEquals(EnumVersionComparator.UPDATE, comparator.compare("2.3.8", "2.3.9"));
        // compare takes the installed version first. The parts are compared as numbers, so 10 is
        // above 9, whereas comparing the text would put "10" first.
        assertEquals(EnumVersionComparator.UPDATE, comparator.compare("2.3.9", "2.3.10"));
        // A rise in the first or second part gives FORCE_UPDATE; a rise in the third part alone
        // gives UPDATE.
        assertEquals(EnumVersionComparator.FORCE_UPDATE, comparator.compare("2.9.0", "2.10.0"));
        assertEquals(EnumVersionComparator.FORCE_UPDATE, comparator.compare("2.3.8", "3.0.0"));
        // An installed version newer than the latest one needs no update.
        assertEquals(EnumVersionComparator.NOT_UPDATE, comparator.compare("2.3.10", "2.3.9"));
    }

    @Test
    public void preferencesAreKeptInTheAcmeNewsHeatFile() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.guardarPreferenciaString(app, "texto", "Heat");
        Utils.guardarPreferenciaLong(app, "largo", 5L);
        Utils.guardarPreferenciaInteger(app, "entero", 6);
        Utils.guardarPreferenciaBoolean(app, "booleano", true);
        // The helpers write to a named private preferences file, which is read here directly.
        assertEquals("Heat", app.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE).getString("texto", null));
        assertEquals("Heat", Utils.obtenerPreferenciaString(app, "texto", null));
        assertEquals(5L, Utils.obtenerPreferenciaLong(app, "largo", 0L));
        assertEquals(6, Utils.obtenerPreferenciaInteger(app, "entero", 0));
        assertEquals(true, Utils.obtenerPreferenciaBoolean(app, "booleano", false));

        // deletePreferencia and eliminarPreferencia both remove the key, after which the given
        // default comes back, as 9L shows.
        Utils.deletePreferencia(app, "texto");
        Utils.eliminarPreferencia(app, "largo");
        assertNull(Utils.obtenerPreferenciaString(app, "texto", null));
        assertEquals(9L, Utils.obtenerPreferenciaLong(app, "largo", 9L));
    }

    private static void instalarApp(Activity activity, String... schemes) throws Exception {
        // Registers a viewer activity named after the first scheme, handling ACTION_VIEW for every
        // scheme given, so intents with those schemes resolve to it.
        ComponentName viewer = new ComponentName("app." + schemes[0], "Viewer");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    private static String abierta(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void outsideAppsFallBackToTheWebAndThenToAToast() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Utils.sendEmail(activity, "Asunto", "Enviar con");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@newsheat.example", email.getData().getSchemeSpecificPart());
        assertEquals("Asunto", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here on, an intent that no activity resolves fails as it would on a device. Utils
        // therefore has to fall back, and ends with a toast when nothing handles the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Utils.watchYoutubeVideo(activity, "abc");
        assertEquals(activity.getString(R.string.youtubeNotInstalled), ShadowToast.getTextOfLatestToast());
        Utils.goToStore(activity, "pkg");
        assertEquals(activity.getString(R.string.mustInstallBrowser), ShadowToast.getTextOfLatestToast());

        // With only a browser installed, both helpers fall back to web links.
        instalarApp(activity, "https", "http");
        Utils.watchYoutubeVideo(activity, "abc");
        assertEquals("http://www.youtube.com/watch?v=abc", abierta(activity));
        Utils.goToStore(activity, "pkg");
        assertEquals("https://play.google.com/store/apps/details?id=pkg", abierta(activity));
        instalarApp(activity, "amzn");
        Utils.goToStore(activity, "pkg");
        // A handler for the amzn scheme is preferred over the web.
        assertEquals("amzn://apps/android?p=pkg", abierta(activity));
        instalarApp(activity, "market", "vnd.youtube");
        Utils.goToStore(activity, "pkg");
        // A market handler is preferred over both.
        assertEquals("market://details?id=pkg", abierta(activity));
        Utils.watchYoutubeVideo(activity, "abc");
        // The video app's own scheme is likewise preferred over the web.
        assertEquals("vnd.youtube:abc", abierta(activity));
    }

    @Test
    public void numbersAndCodes() {
        // The digits are summed, 1+2+3+4 = 10; a negative number gives 0.
        assertEquals(10, Utils.sumCharacters(1234));
        assertEquals(0, Utils.sumCharacters(-15));
        // The argument is counted in seconds: 125 is 2 min 5 s.
        assertEquals("02:05", Utils.millisToTimeStr(125));
        // Minutes do not wrap into hours: 3725 s shows as 62:05.
        assertEquals("62:05", Utils.millisToTimeStr(3725));
        // Fractions are cut, not rounded: 59.9 shows as 00:59.
        assertEquals("00:59", Utils.millisToTimeStr(59.9f));
        // Three decimals and no leading zero: 0.5 gives .500.
        assertEquals(".500", Utils.numberThreeCommaDigits(0.5f));
        assertEquals("3.14", Utils.roundDecimalNumber(3.14159));
        // At most two decimals, with trailing zeros dropped, so 2.0 gives "2".
        assertEquals("2", Utils.roundDecimalNumber(2.0));
        // 11, 12 and 13 take th, although they end in 1, 2 and 3.
        String[] sufijos = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "30th"};
        for (String sufijo : sufijos) {
            assertEquals(sufijo, Utils.getNumberWithSufijo(Integer.parseInt(sufijo.substring(0, sufijo.length() - 2))));
        }
        for (EnumLunoSoftwareLeagueId league : EnumLunoSoftwareLeagueId.values()) {
            assertEquals(league.name(), Utils.leagueIdToString(league.getId()));
        }
        // An id with no league, such as 3, gives the empty string.
        assertEquals("", Utils.leagueIdToString(3));
        String[] errores = {"INTERNAL_ERROR", "INVALID_REQUEST", "NETWORK_ERROR", "NO_FILL", "NONE"};
        for (int code = 0; code < errores.length; code++) {
            assertEquals(errores[code], Utils.translateCodeError(code));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-hdpi")
    public void screenMeasures() {
        // hdpi is a density of 1.5, so 10 dp are 15 px.
        assertEquals(15, Utils.dpToPx(10));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Until the real height changes, the display has no soft keys.
        assertEquals(0, Utils.getSoftKeysHeight(activity));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(720 + 72);
        // The usable height is 480 dp × 1.5 = 720 px, so a real height of 792 leaves 72 px for the
        // keys.
        assertEquals(72, Utils.getSoftKeysHeight(activity));
    }

    @Test
    public void analyticsReachAnswersWithoutTheNullArguments() {
        // The null argument is left out of the logged text, and the map's entries follow the named
        // fields.
        Utils.trackView("Heat", null, "7", Collections.singletonMap("origen", "lista"));
        Utils.trackEvent("GET_LAST_VERSION_ERROR", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Answers");
        assertEquals("ContentView {contentName=Heat, contentId=7, origen=lista}", logs.get(0).msg);
        // A null attribute map is logged as empty braces.
        assertEquals("GET_LAST_VERSION_ERROR {}", logs.get(1).msg);
    }
}
