/*
 * Holds one shared date parser per feed source for the Utils.dateFormat methods, each built once
 * when the class loads. Sources whose trimmed text has the same shape share a pattern but still
 * get separate instances.
 */
package rentalin.lf.com.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Constants {

    //***************************** fechas ********************************************* //
    // Each one parses what its Utils.dateFormat* leaves of the source's date. Month and day names
    // are English whatever the device's language. Where the offset was cut off, the date is UTC.

    // "15 Dec 2026 21:30:00 +0000"
    public static final SimpleDateFormat formaterMarca = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    /**
     * Same pattern as formaterMarca: the offset stays in the text, so no zone has to be set, and
     * 22:30:00 +0100 gives 21:30 UTC.
     */
    public static final SimpleDateFormat formaterNBA = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    public static final SimpleDateFormat formaterNHL = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    // "15 Dec 2026 21:30:00 +"
    public static final SimpleDateFormat formaterYahoo = utc("dd MMM yyyy HH:mm:ss");
    public static final SimpleDateFormat formaterMLB = utc("dd MMM yyyy HH:mm:ss");
    // "2026-12-15T21:30:00"
    public static final SimpleDateFormat formaterNewsapi = utc("yyyy-MM-dd'T'HH:mm:ss");
    public static final SimpleDateFormat formaterVideoNFL = utc("yyyy-MM-dd'T'HH:mm:ss");
    public static final SimpleDateFormat formaterVideoYoutube = utc("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Builds a parser for a pattern with no offset; setting UTC makes "21:30:00" mean 21:30 UTC
     * instead of 21:30 in the device's zone.
     */
    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
