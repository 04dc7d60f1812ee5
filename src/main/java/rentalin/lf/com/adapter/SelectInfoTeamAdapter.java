/*
 * Shows a list of teams in a RecyclerView, each row with the team's name and logo, and opens
 * InfoTeamActivity for the tapped team. The caller fills the list through agregarTeams, which
 * replaces the whole contents and redraws. Binding picks a logo URL from the constants class that
 * matches the league id given at construction, loads it with Picasso, and bolds the row whose
 * abbreviation equals the build's configured team abbreviation. The Activity passed in is kept so
 * a row tap can start the detail screen.
 */
package rentalin.lf.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.R;
import rentalin.lf.com.model.livescore.EnumLunoSoftwareLeagueId;
import rentalin.lf.com.model.livescore.LaLigaConstantsTeam;
import rentalin.lf.com.model.livescore.MLBConstantsTeam;
import rentalin.lf.com.model.livescore.NBAConstantsTeam;
import rentalin.lf.com.model.livescore.NFLConstantsTeam;
import rentalin.lf.com.model.livescore.NHLConstantsTeam;
import rentalin.lf.com.model.livescore.Team;
import rentalin.lf.com.ui.activity.InfoTeamActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoTeamAdapter extends RecyclerView.Adapter<SelectInfoTeamAdapter.VideosHolder> {

    private Activity context;
    private List<Team> teams = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime and compared against the enum ids on every bind to choose
     * which constants class builds the logo URL.
     */
    private int leagueId;

    public SelectInfoTeamAdapter(Activity context, int leagueId) {
        this.context = context;
        this.leagueId = leagueId;
    }

    /**
     * Replaces rather than appends: the old list is cleared first, so passing an empty list
     * empties the view, and notifyDataSetChanged then rebinds every visible row.
     */
    public void agregarTeams(List<Team> teams) {
        this.teams.clear();
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }

    @Override
    public VideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemCompleto = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fila_teams, parent, false);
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

    public class VideosHolder extends RecyclerView.ViewHolder {
        public View itemCompleto;
        public AppCompatTextView teamName;
        public AppCompatImageView logo;

        public VideosHolder(View itemView) {
            super(itemView);
            this.itemCompleto = itemView;
            this.teamName = itemView.findViewById(R.id.team);
            this.logo = itemView.findViewById(R.id.logo);
        }

        /**
         * Rows are recycled, so the bold style left by a previous team must be undone first, or a
         * reused row that showed the configured team would stay bold for another team.
         */
        private void resetViews() {
            teamName.setText("");
            teamName.setTypeface(null, Typeface.NORMAL);
            logo.setBackgroundDrawable(null);
        }

        public void bind(final Team team) {
            resetViews();

            teamName.setText(team.getTeamName());

            // Stays null when leagueId matches none of the five leagues; Picasso then makes no
            // request and only shows the placeholder.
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

            // With the configured abbreviation MIA, only the row whose team abbreviation is MIA is
            // bolded.
            if (team.getTeamAbbrev().equals(BuildConfig.LUNOSOFTWARE_ABBREV)) {
                teamName.setTypeface(null, Typeface.BOLD);
            }

            // Each bind sets a new listener in place of the old one, so the captured team is the
            // one this row currently shows.
            itemCompleto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InfoTeamActivity.class);
                    Bundle bundle = new Bundle();
                    // The id, name and abbreviation of the tapped team travel to the started
                    // activity as these three extras.
                    bundle.putInt("TEAM_ID", team.getTeamID());
                    bundle.putString("TEAM_NAME", team.getTeamName());
                    bundle.putString("TEAM_ABBREV", team.getTeamAbbrev());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        //***************************** imagen ********************************************* //

        private void putImage(final String urlImage) {
            RequestCreator requestCreator = Picasso.get().load(urlImage);
            // The placeholder shows while the logo loads and when the URL is null; if the drawable
            // cannot be found, the load simply runs without one.
            Drawable placeholder = ContextCompat.getDrawable(logo.getContext(), R.drawable.ic_without_logo14);
            if (placeholder != null) {
                requestCreator.placeholder(placeholder);
            }
            requestCreator.into(logo);
        }

    }

}
