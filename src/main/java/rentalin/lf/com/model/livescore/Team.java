/*
 * Gson fills the private fields by reflection, so their names must match the JSON keys teamID,
 * teamName and teamAbbrev; a missing key leaves 0 or null.
 */
package rentalin.lf.com.model.livescore;

/**
 * One team of a league, as read with Gson from the teams data file.
 */
public class Team {

    private int teamID;
    private String teamName;
    private String teamAbbrev;

    public int getTeamID() {
        return teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamAbbrev() {
        return teamAbbrev;
    }
}
