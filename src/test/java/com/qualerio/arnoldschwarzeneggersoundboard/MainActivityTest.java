/*
 * Robolectric tests that launch the activity, reach its sound grid and fragment, and drive taps,
 * long presses and dialog choices against shadowed Android services. Launch runs before each test
 * and sets the activity, grid and tab fields that the helpers read. Results are checked through
 * the shadow media player, started intents, the written file, app-op modes, content resolver
 * inserts, toasts and default tone URIs.
 */
package com.qualerio.arnoldschwarzeneggersoundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.qualerio.arnoldschwarzeneggersoundboard.tabs.Tab1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    GridView grid;
    Tab1 tab;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the fragment commit, so the grid exists and is laid out before it is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.tabOneGridView);
        // The fragment added in onCreate is the first in the manager.
        tab = (Tab1) activity.getFragmentManager().getFragments().get(0);
    }

    Button button(int position) {
        // Grid children exist only for visible rows and are indexed from the first visible
        // position, so position 4 with first visible 0 is child 4. A position that is off screen
        // has no child.
        return (Button) grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void boardShowsAButtonForEachLabel() {
        assertEquals(407, grid.getAdapter().getCount());
        for (int i = 0; i < 407; i++) {
            // Asking the adapter with no view to reuse checks the labels even of positions that
            // never reach the screen.
            Button button = (Button) grid.getAdapter().getView(i, null, grid);
            assertEquals(tab.items[i], button.getText().toString());
        }
        assertEquals(tab.items[0], button(0).getText().toString());
    }

    @Test
    public void tapPlaysTheButtonsSound() {
        for (int position : new int[]{0, 4}) {
            // Registers each source with a 100 ms duration and no preparation delay, so the shadow
            // player can prepare and start it at once.
            ShadowMediaPlayer.addMediaInfo(dataSource(position), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        button(0).performClick();
        MediaPlayer first = activity.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(dataSource(0), shadowOf(first).getDataSource());

        button(4).performClick();
        // END means the first player was released before the second was created.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(dataSource(4), shadowOf(activity.mediaPlayer).getDataSource());
    }

    @Test
    public void longPressSharesTheSound() throws Exception {
        button(7).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share sound", shadowOf(menu).getItems()[0].toString());
        assertEquals("Set tone as", shadowOf(menu).getItems()[1].toString());
        // Without the storage permission, sharing must only ask for it: no file is written, and
        // the single started activity is the permission request, not a chooser.
        shadowOf(menu).clickOnItem(0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File file = new File(Environment.getExternalStorageDirectory(), "2131689541/" + tab.items[7] + ".mp3");
        assertFalse(file.exists());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted, the same choice writes the raw sound bytes to the file and
        // wraps an audio/mp3 send of its file URI in a chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button(7).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertArrayEquals(sound(7), Files.readAllBytes(file.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        assertEquals(file.getPath(), stream.getPath());
    }

    @Test
    public void longPressSetsTheSoundAsATone() throws Exception {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // An errored write-settings op leaves the app without settings access, so the tone choice
        // shows a notice. Its OK button opens this package's settings page and then removes the
        // notice.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        button(7).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNotNull(shownText(activity.getString(R.string.notice_that_app_needs_access_to_settings)));
        shownText("OK").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        assertNull(shownText("OK"));

        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tones are written without the .mp3 suffix, unlike the shared file.
        File file = new File(Environment.getExternalStorageDirectory(), "2131689541/" + tab.items[7]);
        String[] names = {"Ringtone", "Notification", "Alarm"};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Each pass picks "Set tone as" and then the kind's item, so inserts grow by one per pass
        // and only the chosen kind's flag is true.
        for (int kind = 0; kind < 3; kind++) {
            button(7).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertArrayEquals(sound(7), Files.readAllBytes(file.toPath()));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
            assertEquals(names[kind], ShadowToast.getTextOfLatestToast());
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            assertEquals(kind + 1, inserts.size());
            ContentValues values = inserts.get(kind).getContentValues();
            assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            for (String flag : flags) {
                assertEquals(flag.equals(flags[kind]), values.getAsBoolean(flag));
            }
            assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
            // The test expects the default tone of that type to point at the inserted row with id
            // kind+1, so the alarm pass (kind 2) expects the insert URI ending in /3.
            assertEquals(inserts.get(kind).getUri() + "/" + (kind + 1),
                    RingtoneManager.getActualDefaultRingtoneUri(activity, types[kind]).toString());
        }
    }

    TextView shownText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop keeps only an exact match. Null means no such text is shown.
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    byte[] sound(int position) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(Tab1.soundfiles[position])) {
            return in.readAllBytes();
        }
    }

    DataSource dataSource(int position) {
        // Builds the android.resource URI from the package and resource id, the form the tap test
        // expects the player's data source to take.
        return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + Tab1.soundfiles[position]);
    }
}
