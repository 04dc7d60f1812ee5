/*
 * Builds the URL of a LaLiga team's logo under the livescore base URL.
 */
package rentalin.lf.com.model.livescore;

import rentalin.lf.com.BuildConfig;

public class LaLigaConstantsTeam {

    /**
     * Logo of a LaLiga team on the livescore provider, by team id and abbreviation.
     */
    public static String getImageUrl(String abbrev, String teamId) {
        // abbrev must not be null and is lower-cased: "ABC" and "7" give base +
        // logos/laliga/7/abc.png.
        return BuildConfig.BASE_URL_LIVESCORE + "logos/laliga/" + teamId + "/" + abbrev.toLowerCase() + ".png";
    }
}
