/*
 * Gson serializes this object as the body of the DELETE push/team call; each setter returns this,
 * so a caller can chain them.
 */
package rentalin.lf.com.model.push.team;

/**
 * Body of the request that unsubscribes a push token from a team.
 */
public class DeleteRequest {

    /**
     * The field names are the JSON keys, and BackendCallsTest compares the body as exact text in
     * this order; a null league is left out.
     */
    private String token;
    private Integer league;
    private int subscribedTeamId;

    public DeleteRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DeleteRequest setLeague(Integer league) {
        this.league = league;
        return this;
    }

    public DeleteRequest setSubscribedTeamId(int subscribedTeamId) {
        this.subscribedTeamId = subscribedTeamId;
        return this;
    }
}
