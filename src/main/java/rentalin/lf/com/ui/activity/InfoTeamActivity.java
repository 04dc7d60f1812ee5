/*
 * Reads a team from the extras of the launching intent and shows its name as the title and in a
 * text view, with the abbreviation and id beside it.
 */
package rentalin.lf.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import rentalin.lf.com.R;

/**
 * Shows the team that SelectInfoTeamAdapter hands on in TEAM_ID, TEAM_NAME and TEAM_ABBREV.
 */
public class InfoTeamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_team);

        // The intent must carry extras; a missing TEAM_ID reads as 0.
        Bundle extras = getIntent().getExtras();
        String teamName = extras.getString("TEAM_NAME");
        // Example: "MIA" with id 16 gives the line "MIA #16".
        setTitle(teamName);
        ((TextView) findViewById(R.id.teamName)).setText(teamName);
        ((TextView) findViewById(R.id.teamAbbrev)).setText(
                extras.getString("TEAM_ABBREV") + " #" + extras.getInt("TEAM_ID"));
    }
}
