/*
 * Lists teams with a switch on each row that subscribes or unsubscribes the device's push token
 * for that team's notifications. agregarTeams replaces and sorts the list so the build's own team
 * comes first, and bind sets the logo, reads the subscription state from DBWrapper and wires the
 * switch. A tap flips the switch at once, then sends a save or delete request through
 * RetrofitClient. Only a 200 response writes the change to the local database; any other code, or
 * a failed request, flips the switch back. The local database is therefore what the next tap and
 * the next bind read as the current state.
 */
package rentalin.lf.com.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.R;
import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.model.livescore.EnumLunoSoftwareLeagueId;
import rentalin.lf.com.model.livescore.LaLigaConstantsTeam;
import rentalin.lf.com.model.livescore.MLBConstantsTeam;
import rentalin.lf.com.model.livescore.NBAConstantsTeam;
import rentalin.lf.com.model.livescore.NFLConstantsTeam;
import rentalin.lf.com.model.livescore.NHLConstantsTeam;
import rentalin.lf.com.model.livescore.Team;
import rentalin.lf.com.model.push.team.DeleteRequest;
import rentalin.lf.com.model.push.team.PostRequest;
import rentalin.lf.com.utils.RetrofitClient;
import rentalin.lf.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamsNotificationsAdapter extends RecyclerView.Adapter<TeamsNotificationsAdapter.VideosHolder> {

    private Activity context;
    private List<Team> teams = new ArrayList<>();
    /**
     * Chooses which constants class builds each logo URL; it is not used for the subscription
     * requests.
     */
    private int leagueId;

    public TeamsNotificationsAdapter(Activity context, int leagueId) {
        this.context = context;
        this.leagueId = leagueId;
    }

    /**
     * Clears before adding, so the call replaces the contents and an empty list empties the view.
     */
    public void agregarTeams(List<Team> teams) {
        this.teams.clear();
        this.teams.addAll(teams);

        // Sort TeamName (MIA al principio)
        Collections.sort(this.teams, new Comparator<Team>() {
            // The configured team sorts before any other, and the rest fall in name order. For
            // example, Boston, Miami (MIA) and Atlanta end up as Miami, Atlanta, Boston.
            // String.compareTo is case-sensitive, so uppercase initials sort before lowercase
            // ones.
            public int compare(Team firstTeam, Team secondTeam) {
                if (firstTeam.getTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
                    return -1;
                }
                if (secondTeam.getTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
                    return 1;
                }

                return firstTeam.getTeamName().compareTo(secondTeam.getTeamName());
            }

        });

        notifyDataSetChanged();
    }

    @Override
    public VideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemCompleto = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fila_teams_notifications, parent, false);
        return new VideosHolder(itemCompleto);
    }

    @Override
    public void onBindViewHolder(VideosHolder holder, int position) {
        Team team = teams.get(holder.getAdapterPosition());
        holder.bind(team);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * The build's own team counts as subscribed without asking DBWrapper, so its switch always
     * shows on. Every other team's state comes from the local database.
     */
    private boolean isChecked(Team team) {
        if (team.getTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
            return true;
        }

        return DBWrapper.isTeamSubscribedByTeamId(context, team.getTeamID());
    }

    public class VideosHolder extends RecyclerView.ViewHolder {
        public View itemCompleto;
        public AppCompatTextView teamName;
        public AppCompatImageView logo;
        public Switch switchEnabled;

        public VideosHolder(View itemView) {
            super(itemView);
            this.itemCompleto = itemView;
            this.teamName = itemView.findViewById(R.id.team);
            this.logo = itemView.findViewById(R.id.logo);
            this.switchEnabled = itemView.findViewById(R.id.switchEnabled);
        }

        /**
         * Recycled rows still carry the previous team's listener, checked state and bold style.
         * Clickable is restored because the own-team row turns it off, and clearing all of these
         * stops a reused row from showing or acting on the team it held before.
         */
        private void resetViews() {
            teamName.setText("");
            teamName.setTypeface(null, Typeface.NORMAL);
            switchEnabled.setOnClickListener(null);
            switchEnabled.setChecked(false);
            switchEnabled.setClickable(true);
            logo.setBackgroundDrawable(null);
        }

        public void bind(final Team team) {
            resetViews();

            teamName.setText(team.getTeamName());

            // Stays null when leagueId matches none of the five leagues, which leaves the row with
            // only the placeholder logo.
            String url = null;
            if (leagueId == EnumLunoSoftwareLeagueId.MLB.getId()) {
                url = MLBConstantsTeam.getImageUrl(team.getTeamAbbrev(),
                        String.valueOf(team.getTeamID()));
            } else if (leagueId == EnumLunoSoftwareLeagueId.NBA.getId()) {
                url = NBAConstantsTeam.getImageUrl(team.getTeamAbbrev(),
                        String.valueOf(team.getTeamID()));
            } else if (leagueId == EnumLunoSoftwareLeagueId.NFL.getId()) {
                url = NFLConstantsTeam.getImageUrl(team.getTeamAbbrev(),
                        String.valueOf(team.getTeamID()));
            } else if (leagueId == EnumLunoSoftwareLeagueId.NHL.getId()) {
                url = NHLConstantsTeam.getImageUrl(team.getTeamAbbrev(),
                        String.valueOf(team.getTeamID()));
            } else if (leagueId == EnumLunoSoftwareLeagueId.LALIGA.getId()) {
                url = LaLigaConstantsTeam.getImageUrl(team.getTeamAbbrev(),
                        String.valueOf(team.getTeamID()));
            }

            putImage(url);

            boolean isSubscribedTeam = isChecked(team);
            switchEnabled.setChecked(isSubscribedTeam);

            // The own team's switch cannot be toggled and gets no listener, so it cannot be
            // unsubscribed from this screen.
            if (team.getTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
                switchEnabled.setClickable(false);
                teamName.setTypeface(null, Typeface.BOLD);
            } else {
                switchEnabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice reads the database rather than the switch, because the tap
                        // has already toggled the switch before onClick runs. The switch is then
                        // set to the target state at once and reverted if the server call does not
                        // succeed.
                        boolean subscribedTeam = DBWrapper.isTeamSubscribedByTeamId(context, team.getTeamID());
                        if (subscribedTeam) { // SwitchOff
                            switchEnabled.setChecked(false);
                            deleteSubscription(switchEnabled, team);
                        } else { // SwitchOn
                            switchEnabled.setChecked(true);
                            subscription(switchEnabled, team);
                        }
                    }
                });
            }

        }


        //******************************** RETROFIT ******************************************** //

        private void deleteSubscription(final Switch switchEnabled, final Team team) {
            // Without a stored push token no request is sent and the database is left as it was.
            String pushToken = Utils.obtenerPreferenciaString(context, "PUSH_TOKEN", null);
            if (pushToken == null) {
                return;
            }

            // The league sent is the build's configured league, not this adapter's leagueId.
            DeleteRequest deleteRequest = new DeleteRequest()
                    .setToken(pushToken)
                    .setLeague(BuildConfig.LUNOSOFTWARE_LEAGUE_ID)
                    .setSubscribedTeamId(team.getTeamID());

            Call<Object> callApi = RetrofitClient.getApiClientServer().deleteTokenPushTeam(deleteRequest);
            callApi.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // If the activity is finishing or gone, the response is dropped and the
                    // database is not updated.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    if (response.code() == 200) { // Ok

                        // Only a 200 removes the local record. Any other code, for example 500,
                        // sets the switch back on to match the unchanged database.
                        DBWrapper.deleteTeamSubscribed(context, team);

                    } else { // Error en el response
                        switchEnabled.setChecked(true);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) { // Error en petición
                    // A request that never got a response also puts the switch back on.
                    switchEnabled.setChecked(true);
                }
            });

        }

        private void subscription(final Switch switchEnabled, final Team team) {
            String pushToken = Utils.obtenerPreferenciaString(context, "PUSH_TOKEN", null);
            if (pushToken == null) {
                return;
            }

            // The team field carries the build's own team abbreviation. subscribedTeamId and
            // subscribedTeamName describe the tapped team, and the name field receives its
            // abbreviation rather than its full name.
            PostRequest postRequest = new PostRequest()
                    .setToken(pushToken)
                    .setLeague(BuildConfig.LUNOSOFTWARE_LEAGUE_ID)
                    .setTeam(BuildConfig.LUNOSOFTWARE_ABBREV)
                    .setSubscribedTeamId(team.getTeamID())
                    .setSubscribedTeamName(team.getTeamAbbrev());

            Call<Object> callApi = RetrofitClient.getApiClientServer().saveTokenPushTeam(postRequest);
            callApi.enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Skips the result once the activity is finishing, leaving the database
                    // unchanged.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    if (response.code() == 200) { // Ok

                        // Recording the team locally makes later taps and binds treat it as
                        // subscribed.
                        DBWrapper.saveTeamSubscribed(context, team);

                    } else { // Error en el response
                        // Any non-200 code turns the switch back off, since nothing was saved
                        // locally.
                        switchEnabled.setChecked(false);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) { // Error en petición
                    // A failed request turns the switch back off.
                    switchEnabled.setChecked(false);
                }

            });

        }


        //***************************** imagen ********************************************* //

        private void putImage(final String urlImage) {
            RequestCreator requestCreator = Picasso.get().load(urlImage);
            // The placeholder covers loading and null URLs; if the drawable cannot be found, the
            // load runs without one.
            Drawable placeholder = ContextCompat.getDrawable(logo.getContext(), R.drawable.ic_without_logo14);
            if (placeholder != null) {
                requestCreator.placeholder(placeholder);
            }
            requestCreator.into(logo);
        }

    }

}
