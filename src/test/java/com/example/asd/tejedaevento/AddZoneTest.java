/*
 * Drives the add-zone screen of a freshly signed-in admin under Robolectric. send() grants fine
 * location, plants a GPS last-known fix, taps the location button and checks that the map shows,
 * then types a title and submits. zone() reads the stored zones back through the Retrofit API. The
 * tests follow a zone back to Home and into Create event's place spinner, cover a send whose
 * activity is destroyed before the reply, and check the refusals when permission, fix, title or
 * point are missing.
 */
package com.example.asd.tejedaevento;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.asd.tejedaevento.ModelClass.Zone;
import com.example.asd.tejedaevento.Modules.AddZone;
import com.example.asd.tejedaevento.Modules.Home.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add zone from the menu: a fix shows the map, the zone sent is offered by Create event. */
@RunWith(RobolectricTestRunner.class)
public class AddZoneTest {

    /**
     * The test application, used to grant or deny permissions and to reach the shadowed
     * LocationManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void signIn() {
        // Runs before each test, so every test gets its own signed-in MainActivity.
        main = TestSupport.signedInAdmin();
    }

    private Fragment frame() {
        // Whatever fragment fills R.id.frame; the tests read it to see which screen is shown after
        // an action.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private View open(int menuRow) {
        return TestSupport.openFromMenu(main, menuRow).getView();
    }

    /** Takes a location fix on the screen, types the title and sends the zone. */
    private void send(View screen, String title) {
        // Granted before the tap; when it is denied, the screen asks for the permission and shows
        // Retry instead, as the last test checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.43);
        fix.setLongitude(-99.13);
        // A last-known GPS location lets the tap find a fix at once; the tests later read these
        // coordinates back from the server as the strings "19.43" and "-99.13".
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TestSupport.click(screen.findViewById(R.id.selectLocation));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapview).getVisibility());
        ((EditText) screen.findViewById(R.id.title)).setText(title);
        TestSupport.click(screen.findViewById(R.id.send));
    }

    private static Zone.Place zone(String title) throws Exception {
        Zone.Place added = null;
        // Fetches every zone synchronously with execute(). When several share the title the last
        // one wins, and null comes back when none matches.
        for (Zone.Place place : ApiInterface.retrofit.create(ApiInterface.class).getzones().execute().body().getZones()) {
            if (place.getTitle().equals(title)) {
                added = place;
            }
        }
        return added;
    }

    @Test
    public void addsAZoneOfferedByCreateEvent() throws Exception {
        send(open(R.id.createZone), "Jardín Central");
        // Polls until Home replaces the form, which happens only once the server's reply has been
        // handled.
        TestSupport.waitFor(() -> frame() instanceof Home);
        assertEquals("Zona agregada", ShadowToast.getTextOfLatestToast());
        Zone.Place added = zone("Jardín Central");
        assertEquals("19.43", added.getLatitude());
        assertEquals("-99.13", added.getLongitude());
        Spinner lugar = open(R.id.createEvent).findViewById(R.id.lugar);
        // The spinner gets its adapter only after the zones load asynchronously, so reading it
        // earlier would find nothing.
        TestSupport.waitFor(() -> lugar.getAdapter() != null);
        assertEquals("Jardín Central", lugar.getItemAtPosition(lugar.getCount() - 1));
    }

    @Test
    public void aZoneSentFromAScreenThatClosedIsAddedQuietly() throws Exception {
        // The send and the teardown both happen while this test holds the monitor of the object
        // TestSupport.server() returns.
        synchronized (TestSupport.server()) {
            ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
            send(TestSupport.openFromMenu(closing.get(), R.id.createZone).getView(), "Plaza Norte");
            // The screen is destroyed before the reply is handled, yet the zone must still end up
            // stored.
            closing.pause().stop().destroy();
        }
        TestSupport.answered();
        assertEquals("19.43", zone("Plaza Norte").getLatitude());
    }

    @Test
    public void asksRetryWithoutFixAndATitleAndAPointBeforeSending() {
        // With the permission denied, the first tap shows Retry and requests the permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        View screen = open(R.id.createZone);
        TestSupport.click(screen.findViewById(R.id.selectLocation));
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ShadowToast.reset();
        // Now granted, but with no last-known location planted in this test, the tap still finds
        // no fix, so the map stays hidden.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.click(screen.findViewById(R.id.selectLocation));
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.mapview).getVisibility());

        // With no title the title message comes first; with a title but no point the location
        // message follows, and no progress is ever shown.
        TestSupport.click(screen.findViewById(R.id.send));
        assertEquals("Por favor ingrese el título", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.title)).setText("Jardín Central");
        TestSupport.click(screen.findViewById(R.id.send));
        assertEquals("Por favor seleccione la ubicación", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertTrue(frame() instanceof AddZone);
    }
}
