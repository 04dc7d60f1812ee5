/*
 * Gson fills version from the JSON key of the same name; it stays null when that key is absent.
 */
package rentalin.lf.com.model;

/**
 * Latest published version of the app, as the backend answers it.
 */
public class VersionResponse {

    private String version;

    public String getVersion() {
        return version;
    }
}
