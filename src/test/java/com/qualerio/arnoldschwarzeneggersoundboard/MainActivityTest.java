package com.qualerio.arnoldschwarzeneggersoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import com.qualerio.arnoldschwarzeneggersoundboard.tabs.Tab1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    GridView grid;
    Tab1 tab;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.tabOneGridView);
        tab = (Tab1) activity.getFragmentManager().getFragments().get(0);
    }

    Button button(int position) {
        return (Button) grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void boardShowsAButtonForEachLabel() {
        assertEquals(407, grid.getAdapter().getCount());
        for (int i = 0; i < 407; i++) {
            Button button = (Button) grid.getAdapter().getView(i, null, grid);
            assertEquals(tab.items[i], button.getText().toString());
        }
        assertEquals(tab.items[0], button(0).getText().toString());
    }

    @Test
    public void tapPlaysTheButtonsSound() {
        for (int position : new int[]{0, 4}) {
            ShadowMediaPlayer.addMediaInfo(dataSource(position), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        button(0).performClick();
        MediaPlayer first = activity.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(dataSource(0), shadowOf(first).getDataSource());

        button(4).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(dataSource(4), shadowOf(activity.mediaPlayer).getDataSource());
    }

    DataSource dataSource(int position) {
        return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + Tab1.soundfiles[position]);
    }
}
