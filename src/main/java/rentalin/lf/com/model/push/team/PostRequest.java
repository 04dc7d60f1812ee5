/*
 * Gson serializes this object as the body of the POST push/team call; each setter returns this, so
 * a caller can chain them.
 */
package rentalin.lf.com.model.push.team;

/**
 * Body of the request that subscribes a push token to a team.
 */
public class PostRequest {

    /**
     * The field names are the JSON keys, and BackendCallsTest expects them verbatim in this order,
     * with team set to the own team's abbreviation MIA and subscribedTeamName to the subscribed
     * team's abbreviation BOS.
     */
    private String token;
    private Integer league;
    private String team;
    /**
     * It is a primitive, so an unset id is sent as 0, while unset object fields are null and left
     * out.
     */
    private int subscribedTeamId;
    private String subscribedTeamName;

    public PostRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PostRequest setLeague(Integer league) {
        this.league = league;
        return this;
    }

    public PostRequest setTeam(String team) {
        this.team = team;
        return this;
    }

    public PostRequest setSubscribedTeamId(int subscribedTeamId) {
        this.subscribedTeamId = subscribedTeamId;
        return this;
    }

    public PostRequest setSubscribedTeamName(String subscribedTeamName) {
        this.subscribedTeamName = subscribedTeamName;
        return this;
    }
}
