/*
 * Builds the launcher's list of teams and runs a version check that spans two starts. onCreate
 * shows the list, fills it from the raw teams file, and compares the installed version with the
 * one saved at an earlier start. It then asks the backend for the latest version, to be saved for
 * the next start. The menu's single item opens the notifications screen. crearLista and leerTeams
 * are static, so TeamsNotificationsActivity builds its list the same way.
 */
package rentalin.lf.com.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rentalin.lf.com.BuildConfig;
import rentalin.lf.com.R;
import rentalin.lf.com.adapter.SelectInfoTeamAdapter;
import rentalin.lf.com.model.livescore.Team;
import rentalin.lf.com.utils.Utils;
import rentalin.lf.com.utils.VersionComparatorRequest;
import rentalin.lf.com.utils.VersionComparatorRequest.EnumVersionComparator;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The launcher: the teams of the configured league, and the version check.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * One request object per activity, so onDestroy can cancel the request that onCreate started.
     */
    private VersionComparatorRequest versionComparatorRequest = new VersionComparatorRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectInfoTeamAdapter adapter = new SelectInfoTeamAdapter(this, BuildConfig.LUNOSOFTWARE_LEAGUE_ID);
        // The adapter is attached before it has any teams; agregarTeams then fills the list that
        // is already on screen.
        setContentView(crearLista(this, adapter));
        adapter.agregarTeams(leerTeams(this));

        // The version stored by the last getVersionCode is compared now; the one fetched now
        // counts at the next start.
        String lastVersion = Utils.obtenerPreferenciaString(this, "LAST_VERSION", null);
        // Null on the very first start, before any version has been saved, so no dialog is shown
        // then.
        if (lastVersion != null) {
            EnumVersionComparator result = versionComparatorRequest.compare(BuildConfig.VERSION_NAME, lastVersion);
            // compare takes the installed version first: with 2.3.8 installed, 2.3.9 gives UPDATE
            // and a dialog that can be cancelled, and 3.0.0 gives FORCE_UPDATE and a dialog that
            // cannot.
            if (result != EnumVersionComparator.NOT_UPDATE) {
                showUpdateDialog(result == EnumVersionComparator.FORCE_UPDATE);
            }
        }
        versionComparatorRequest.getVersionCode(this);
    }

    @Override
    protected void onDestroy() {
        versionComparatorRequest.cancelRequest();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item gets no id, so onOptionsItemSelected treats every item as this one.
        menu.add(R.string.teamsNotifications).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, TeamsNotificationsActivity.class));
        return true;
    }

    /**
     * A forced update can't be dismissed: its button opens the store and leaves the dialog up.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.newVersion)
                .setPositiveButton(R.string.update, null)
                .setCancelable(!forceUpdate)
                .show();
        // The listener has to be set after show(), because getButton returns null before that. It
        // replaces the dialog's own handler, which would dismiss the dialog, so every click opens
        // the store and the dialog stays up, forced or not. setCancelable only governs the back
        // key and taps outside the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.goToStore(MainActivity.this, BuildConfig.APPLICATION_ID);
            }
        });
    }

    //***************************** teams ********************************************* //

    static RecyclerView crearLista(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * The league's teams, from the data file res/raw/teams.json.
     */
    static List<Team> leerTeams(Context context) {
        // Only closing the stream throws the checked IOException here; malformed JSON raises
        // Gson's unchecked exception, which is not caught.
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.teams))) {
            return new Gson().fromJson(reader, new TypeToken<List<Team>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("res/raw/teams.json can't be read", e);
        }
    }
}
