/*
 * Shows the sound grid fragment on a fresh start and plays the sound for a clicked position, with
 * one player at a time.
 */
package com.qualerio.arnoldschwarzeneggersoundboard;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.qualerio.arnoldschwarzeneggersoundboard.tabs.Tab1;

public class MainActivity extends Activity {

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state already holds the fragment, so adding it again would stack a copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new Tab1()).commit();
        }
    }

    public void TabOneItemClicked(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Tab1.soundfiles[position]);
        mediaPlayer.start();
    }
}
