/*
 * Static helpers for an Android app. They cover date parsers that trim feed-specific strings and
 * parse them through formatters held in Constants, typed reads and writes against one private
 * SharedPreferences file, intents that open video, store and mail apps with fallbacks, number and
 * duration formatting, screen measurements, and analytics logging through Crashlytics Answers. No
 * state is kept in the class. The preference helpers share data only through the file name, so a
 * value saved with one guardar method is read back by the obtener method of the same type and key.
 * The date parsers return null instead of throwing, so callers must check for null.
 */
package rentalin.lf.com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

import rentalin.lf.com.R;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

public class Utils {

    /**
     * Counts of trailing characters cut from a date string before parsing; the Marca, NBA and NHL
     * parsers cut none from the end.
     */
    private static final int EXTRA_DATE_MLB = 4;
    private static final int EXTRA_DATE_NEWSAPI = 1;
    private static final int EXTRA_DATE_NFL = 1;
    private static final int EXTRA_DATE_VIDEO_YOUTUBE = 5;
    private static final int EXTRA_DATE_YAHOO = 4;


    /**
     * Skips the first five characters and parses the rest. A null or shorter-than-five input makes
     * substring throw and a five-character input leaves an empty string that fails to parse; the
     * catch turns both into null.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatMarca(String fecha) {
        try {
            String fromMarca = fecha.substring(5, fecha.length());
            return Constants.formaterMarca.parse(fromMarca);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatNewsapi(String fecha) {
        try {
            // Cuts one trailing character. An empty input makes substring(0, -1) throw, which the
            // catch turns into null.
            String fromNewsapi = fecha.substring(0, fecha.length() - EXTRA_DATE_NEWSAPI);
            return Constants.formaterNewsapi.parse(fromNewsapi);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatYahoo(String fecha) {
        try {
            // Cuts five leading and four trailing characters, so any input of fewer than ten
            // characters either throws in substring or leaves an empty string, and returns null.
            String fromYahoo = fecha.substring(5, fecha.length() - EXTRA_DATE_YAHOO);
            return Constants.formaterYahoo.parse(fromYahoo);

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatNBA(String fecha) {
        try {
            String fromNBA = fecha.substring(5, fecha.length());
            return Constants.formaterNBA.parse(fromNBA);

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatMLB(String fecha) {
        try {
            // Trims the same way as the Yahoo parser, five leading and four trailing characters,
            // before using its own formatter.
            String fromMLB = fecha.substring(5, fecha.length() - EXTRA_DATE_MLB);
            return Constants.formaterMLB.parse(fromMLB);

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatNHL(String fecha) {
        try {
            String fromNHL = fecha.substring(5, fecha.length());
            return Constants.formaterNHL.parse(fromNHL);

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatNFL(String fecha) {
        try {
            // Parses through the video NFL formatter after cutting one trailing character.
            String fromNFL = fecha.substring(0, fecha.length()-EXTRA_DATE_NFL);
            return Constants.formaterVideoNFL.parse(fromNFL);

        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date dateFormatVideoYoutube(String fecha) {
        try {
            // Cuts five trailing characters, so inputs shorter than five characters throw in
            // substring and return null.
            String fromYoutubeVideo = fecha.substring(0, fecha.length() - EXTRA_DATE_VIDEO_YOUTUBE);
            return Constants.formaterVideoYoutube.parse(fromYoutubeVideo);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every preference helper opens the same private file by name, so all keys share one namespace
     * across types. apply() updates the in-memory values at once and writes to disk in the
     * background, so a following obtener call already sees the new value.
     */
    public static void guardarPreferenciaString(Context context, String key, String valorPreferencia) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, valorPreferencia);
        editor.apply();
    }

    public static void guardarPreferenciaLong(Context context, String key, long valorPreferencia) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, valorPreferencia);
        editor.apply();
    }

    public static void deletePreferencia(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void guardarPreferenciaInteger(Context context, String key, int valorPreferencia) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, valorPreferencia);
        editor.apply();
    }

    public static void guardarPreferenciaBoolean(Context context, String key, boolean valorPreferencia) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, valorPreferencia);
        editor.apply();
    }

    /**
     * Each typed read returns the given default when the key is absent. A key stored under a
     * different type makes the typed getter throw ClassCastException.
     */
    public static String obtenerPreferenciaString(Context context, String key, String optionDefault) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        return prefs.getString(key, optionDefault);
    }

    public static int obtenerPreferenciaInteger(Context context, String key, int optionDefault) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        return prefs.getInt(key, optionDefault);
    }

    public static boolean obtenerPreferenciaBoolean(Context context, String key, boolean optionDefault) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, optionDefault);
    }

    public static long obtenerPreferenciaLong(Context context, String key, long optionDefault) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        return prefs.getLong(key, optionDefault);
    }

    /**
     * Performs the same removal as deletePreferencia; removing a missing key changes nothing.
     */
    public static void eliminarPreferencia(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("AcmeNewsHeat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Tries the app-specific vnd.youtube URI first and falls back to the web watch page only if no
     * activity handles it. If the second start fails for any exception, a long toast is shown.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                context.startActivity(webIntent);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.youtubeNotInstalled), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Falls back through three URIs in order: the market scheme, a second store's scheme, then the
     * web store page. Only when none has a handler does it show the browser toast. Only
     * ActivityNotFoundException is caught, so other start failures propagate.
     */
    public static void goToStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + packageName));
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e2) {
                    Toast.makeText(context, context.getString(R.string.mustInstallBrowser), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits targets to mail apps; the recipient comes from the
     * URI and the subject from the extra. startActivity is not guarded, so a failure reaches the
     * caller.
     */
    public static void sendEmail(Context context, String subject, String chooseTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "support@newsheat.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, chooseTitle));
    }

    /**
     * Sums decimal digits by adding the remainder by ten and dividing until nothing is left: 1234
     * gives 1+2+3+4 = 10. Zero and negative inputs skip the loop and return 0.
     */
    public static int sumCharacters(long i) {
        int sum = 0;
        long cociente = i;
        while (cociente > 0) {
            sum += cociente % 10;
            cociente /= 10;
        }
        return sum;
    }

    /**
     * The argument is treated as seconds: 125 gives 2 minutes and 5 seconds, formatted "02:05".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    public static String millisToTimeStr(int seconds) {
        int minutes = seconds / 60;
        int seg = seconds % 60;
        return String.format("%1$s:%2$s", numberTwoDigits(minutes), numberTwoDigits(seg));
    }

    /**
     * Both parts are truncated toward zero, so 65.9f gives 1 minute and 5 seconds, "01:05";
     * fractions of a second are dropped.
     */
    public static String millisToTimeStr(float seconds) {
        int minutes = (int) (seconds / 60);
        int seg = (int) (seconds % 60);
        return String.format("%1$s:%2$s", numberTwoDigits(minutes), numberTwoDigits(seg));
    }

    /**
     * Pads with leading zeros to at least two digits: 7 becomes "07", 123 stays "123".
     */
    private static String numberTwoDigits(int number) {
        return String.format("%02d", number);
    }

    /**
     * The pattern has no required integer digits and exactly three fraction digits, so 0.5f
     * becomes ".500" and 12.3456f becomes "12.346". The decimal separator follows the default
     * locale.
     */
    public static String numberThreeCommaDigits(float x) {
        DecimalFormat decimalformat = new DecimalFormat(".000");
        return decimalformat.format(x);
    }

    /**
     * Scales by the system display density and truncates: at density 2.0, 10.5 dp gives 21 px and
     * 0.3 dp gives 0.
     */
    public static int dpToPx(float dp)
    {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = (int)(dp * metrics.density);
        return px;
    }

    /**
     * Adds an English ordinal suffix chosen by the last digit, except that 11, 12 and 13 take
     * "th": 22 gives "22nd", 12 gives "12th", 40 gives "40th".
     */
    public static String getNumberWithSufijo(int durationMinutes){
        if(durationMinutes != 11 && durationMinutes != 12 && durationMinutes != 13) {
            switch (getLastCharacter(String.valueOf(durationMinutes))) {
                case "1":
                    return durationMinutes + "st";
                case "2":
                    return durationMinutes + "nd";
                case "3":
                    return durationMinutes + "rd";
                default:
                    return durationMinutes + "th";
            }
        }else{
            return durationMinutes + "th";
        }
    }

    /**
     * Needs a non-empty string; String.valueOf of an int is never empty, so the index is valid for
     * the caller above.
     */
    private static String getLastCharacter(String number){
        char last = number.charAt(number.length() - 1);
        return String.valueOf(last);
    }

    /**
     * Keeps at most two fraction digits and drops trailing zeros: 3.14159 gives "3.14" and 2.0
     * gives "2".
     */
    public static String roundDecimalNumber(double number){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    /**
     * On API 17 and later, the height is the full display height, decorations included, minus the
     * app-usable height, and it is returned only when positive. Older devices lack real metrics,
     * so a fixed 100 is returned when neither a permanent menu key nor a back key is reported.
     * Every other case yields 0.
     */
    public static int getSoftKeysHeight(Activity activity){
        int height;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            // includes window decorations (statusbar bar/menu bar)
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            height = realHeight - displayHeight;
            if (height > 0) {
                return height;
            }
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            if (!hasMenuKey && !hasBackKey) {
                //The device has a navigation bar
                return 100;
            }
        }
        return 0;
    }

    /**
     * Only non-null arguments are set on the event, so any of them may be omitted. Every custom
     * attribute entry is copied before the event goes to the shared Answers instance.
     */
    public static void trackView(String name, String type, String id, Map<String, String> customAttributes){
        ContentViewEvent contentViewEvent = new ContentViewEvent();
        if(name != null) {
            contentViewEvent.putContentName(name);
        }
        if(type != null) {
            contentViewEvent.putContentType(type);
        }
        if(id != null) {
            contentViewEvent.putContentId(id);
        }
        if(customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                contentViewEvent.putCustomAttribute(entry.getKey(), entry.getValue());
            }
        }
        Answers.getInstance().logContentView(contentViewEvent);
    }

    /**
     * The name feeds the event constructor and is required; attributes are optional and copied
     * entry by entry.
     */
    public static void trackEvent(@NonNull String name, Map<String, String> customAttributes){
        CustomEvent customEvent = new CustomEvent(name);
        if(customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                customEvent.putCustomAttribute(entry.getKey(), entry.getValue());
            }
        }
        Answers.getInstance().logCustom(customEvent);
    }

    /**
     * Maps numeric league ids to labels; any id not listed, such as 3, gives an empty string.
     */
    public static String leagueIdToString(int id){
        switch (id){
            case 1:
                return "MLB";
            case 2:
                return "NFL";
            case 13:
                return "LALIGA";
            case 4:
                return "NBA";
            case 6:
                return "NHL";
        }
        return "";
    }

    /**
     * Translates codes 0 to 3 into error names; any other code gives "NONE".
     */
    public static String translateCodeError(int code){
        switch (code){
            case 0 :
                return "INTERNAL_ERROR";
            case 1 :
                return "INVALID_REQUEST";
            case 2 :
                return "NETWORK_ERROR";
            case 3:
                return "NO_FILL";
        }
        return "NONE";
    }

}
