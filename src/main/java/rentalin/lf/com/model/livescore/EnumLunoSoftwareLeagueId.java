/*
 * Gives each league the provider's numeric id; the ids are not consecutive, so read them with
 * getId, never with ordinal.
 */
package rentalin.lf.com.model.livescore;

/**
 * League ids of the livescore provider, the same that Utils.leagueIdToString names.
 */
public enum EnumLunoSoftwareLeagueId {
    MLB(1), NFL(2), NBA(4), NHL(6), LALIGA(13);

    private final int id;

    EnumLunoSoftwareLeagueId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
