/*
 * Shows the configured league's teams through TeamsNotificationsAdapter, using the launcher's
 * static crearLista and leerTeams, so both screens read the same teams file.
 */
package rentalin.lf.com.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.R;
import rentalin.lf.com.adapter.TeamsNotificationsAdapter;

/**
 * The teams of the configured league, each with the switch of its push notifications.
 */
public class TeamsNotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.teamsNotifications);

        TeamsNotificationsAdapter adapter = new TeamsNotificationsAdapter(this, BuildConfig.LUNOSOFTWARE_LEAGUE_ID);
        setContentView(MainActivity.crearLista(this, adapter));
        // As in MainActivity, the adapter is on screen before its teams are added; the tests
        // expect the own team in the first row here.
        adapter.agregarTeams(MainActivity.leerTeams(this));
    }
}
