/*
 * Drives the launcher, the team info screen, the notifications screen, DBWrapper and the push
 * service under Robolectric. lista finds the RecyclerView under an activity's content view. fila
 * lays that list out at a fixed size, so that a row exists for a given position. nombre and
 * negrita read a row's team text and whether it is bold. The data comes from the app's raw teams
 * file, 30 teams, with the own team shown in bold.
 */
package rentalin.lf.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rentalin.lf.com.adapter.SelectInfoTeamAdapter;
import rentalin.lf.com.database.DBWrapper;
import rentalin.lf.com.model.livescore.Team;
import rentalin.lf.com.push.PushMessagingService;
import rentalin.lf.com.ui.activity.InfoTeamActivity;
import rentalin.lf.com.ui.activity.MainActivity;
import rentalin.lf.com.ui.activity.TeamsNotificationsActivity;
import rentalin.lf.com.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class TeamsScreensTest {

    /**
     * Boston as Gson reads it from JSON, id 2; BackendCallsTest reuses it.
     */
    static final Team BOSTON = new Gson().fromJson(
            "{\"teamID\": 2, \"teamName\": \"Boston Celtics\", \"teamAbbrev\": \"BOS\"}", Team.class);

    @Before
    public void setUp() {
        // Android creates the manifest's providers at process start; Robolectric doesn't
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static RecyclerView lista(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // Follows the first child downward, so every view on the way down to the RecyclerView must
        // be a ViewGroup.
        while (!(view instanceof RecyclerView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (RecyclerView) view;
    }

    static View fila(RecyclerView lista, int position) {
        // Robolectric does not lay views out on its own. Measuring and laying out at 480×800 after
        // scrolling creates the holder for this position; without it the lookup returns null.
        lista.scrollToPosition(position);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        return lista.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView nombre(View fila) {
        return fila.findViewById(R.id.team);
    }

    static boolean negrita(View fila) {
        Typeface typeface = nombre(fila).getTypeface();
        // A null typeface is the default one, which is not bold.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void launcherListsTheTeamsAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView lista = lista(activity);
        // All 30 teams, in alphabetical order starting with Atlanta.
        assertEquals(30, lista.getAdapter().getItemCount());
        assertEquals("Atlanta Hawks", nombre(fila(lista, 0)).getText().toString());
        assertFalse(negrita(fila(lista, 0)));
        // No dialog yet, because this fresh application has no saved version.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        View miami = fila(lista, 15);
        assertEquals("Miami Heat", nombre(miami).getText().toString());
        // Position 15 in the alphabetical list is the own team, shown in bold.
        assertTrue(negrita(miami));


        miami.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoTeamActivity.class.getName(), intent.getComponent().getClassName());
        // The team's id in the teams file, 16, is passed on as TEAM_ID.
        assertEquals(16, intent.getIntExtra("TEAM_ID", 0));

        // The same intent starts InfoTeamActivity, which shows the name, abbreviation and id from
        // its extras.
        InfoTeamActivity info = Robolectric.buildActivity(InfoTeamActivity.class, intent).setup().get();
        assertEquals("Miami Heat", info.getTitle().toString());
        assertEquals("Miami Heat", ((TextView) info.findViewById(R.id.teamName)).getText().toString());
        assertEquals("MIA #16", ((TextView) info.findViewById(R.id.teamAbbrev)).getText().toString());

        // a recycled holder loses the bold of the own team
        SelectInfoTeamAdapter.VideosHolder holder =
                (SelectInfoTeamAdapter.VideosHolder) lista.getChildViewHolder(miami);
        // Rebinding Miami's holder with Boston must clear the bold, so bind has to reset the
        // style, not only set it.
        holder.bind(BOSTON);
        assertFalse(negrita(holder.itemView));
    }

    @Test
    public void launcherOffersTheStoreForANewerVersion() {
        // A plain activity serves only as the context for saving the preference before the
        // launcher starts.
        Activity app = Robolectric.setupActivity(Activity.class);
        // A rise in the third part over the installed version gives UPDATE, so this dialog can be
        // cancelled.
        Utils.guardarPreferenciaString(app, "LAST_VERSION", "2.3.10");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button opens the store through Utils.goToStore with the app's own id.
        assertEquals("market://details?id=rentalin.lf.com.heatnews",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // a forced update can't be put away
        Utils.guardarPreferenciaString(app, "LAST_VERSION", "2.4.0");
        // 2.4.0 raises the second part, which makes it a FORCE_UPDATE.
        Robolectric.setupActivity(MainActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void notificationsListTheOwnTeamFirstAndTheStoredSubscriptions() {
        Activity app = Robolectric.setupActivity(Activity.class);
        // Saved before the screen is built, so the adapter finds Boston subscribed when it binds
        // the row.
        DBWrapper.saveTeamSubscribed(app, BOSTON);
        RecyclerView lista = lista(Robolectric.setupActivity(TeamsNotificationsActivity.class));

        View miami = fila(lista, 0);
        Switch miamiSwitch = miami.findViewById(R.id.switchEnabled);
        assertEquals("Miami Heat", nombre(miami).getText().toString());
        assertTrue(negrita(miami));
        assertTrue(miamiSwitch.isChecked());
        // The own team's row shows on, and its switch cannot be toggled.
        assertFalse(miamiSwitch.isClickable());

        // The other 29 teams follow alphabetically, from position 1 to 29.
        assertEquals("Atlanta Hawks", nombre(fila(lista, 1)).getText().toString());
        assertFalse(((Switch) fila(lista, 1).findViewById(R.id.switchEnabled)).isChecked());
        assertEquals("Boston Celtics", nombre(fila(lista, 2)).getText().toString());
        assertTrue(((Switch) fila(lista, 2).findViewById(R.id.switchEnabled)).isChecked());
        assertEquals("Washington Wizards", nombre(fila(lista, 29)).getText().toString());
    }

    @Test
    public void dbWrapperSavesLooksUpAndDeletesSubscriptions() {
        Activity app = Robolectric.setupActivity(Activity.class);
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 2));
        DBWrapper.saveTeamSubscribed(app, BOSTON);
        // A second save replaces the row instead of failing or adding another one.
        DBWrapper.saveTeamSubscribed(app, BOSTON);
        assertTrue(DBWrapper.isTeamSubscribedByTeamId(app, 2));
        // An id that was never saved reads as not subscribed.
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 3));
        DBWrapper.deleteTeamSubscribed(app, BOSTON);
        assertFalse(DBWrapper.isTeamSubscribedByTeamId(app, 2));
    }

    @Test
    public void pushServiceStoresTheNewToken() {
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onNewToken("token-1");
        // The token lands under PUSH_TOKEN, the key that subscriptions read.
        assertEquals("token-1", Utils.obtenerPreferenciaString(service, "PUSH_TOKEN", null));
    }
}
