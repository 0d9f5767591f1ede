/*
 * Shows a grid of sound buttons and lets the user share a clip or set it as a ringtone,
 * notification or alarm tone. Each cell is labelled from items; a tap hands its index to
 * MainActivity.TabOneItemClicked. A long press opens a menu: sharing copies the raw sound to an
 * external storage folder as "<label>.mp3" and sends it through a chooser. Setting a tone copies
 * it without an extension, asks which tone type, and has setTone register the file with MediaStore
 * and make it the system default. The long-pressed index is kept in the position field, and
 * directory is set in onCreateView, so both must be set before savefile or setTone runs.
 */
package com.qualerio.arnoldschwarzeneggersoundboard.tabs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.qualerio.arnoldschwarzeneggersoundboard.MainActivity;
import com.qualerio.arnoldschwarzeneggersoundboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tab1 extends Fragment {


    /**
     * Index of the most recently long-pressed cell, set before any dialog opens; savefile takes
     * its file name from it and setTone takes its path and title from it, so the dialog callbacks
     * act on that cell.
     */
    int position;
    /**
     * Folder the sounds are copied to; it is built from the same path string as in savefile, so
     * the share Uri and setTone point at the file savefile writes.
     */
    File directory;
    //View that houses entire Fragment
    View layout;

    /**
     * Raw sound resources, read with the same grid index as items, so the sound at index i plays
     * for the button labelled items[i]; the whole table depends on that order matching the labels.
     */
    public static int[] soundfiles = new int[]{
            R.raw.ahi, R.raw.ahi2, R.raw.ahello, R.raw.ahello2, R.raw.asup, R.raw.asupguys, R.raw.amorn, R.raw.ahowdy, R.raw.ahihoney, R.raw.ahellqtpie,
            R.raw.aimback, R.raw.alook, R.raw.asurprise, R.raw.awakeupdrunk, R.raw.awakeup, R.raw.ahowru, R.raw.agoingon, R.raw.agoingon2, R.raw.ahowdoinbuddy, R.raw.ameetu,
            R.raw.aknowu, R.raw.aknowu2, R.raw.alisten, R.raw.atalkimp, R.raw.atalksome, R.raw.alookingforsome, R.raw.alookingforsome2, R.raw.ahelpneed, R.raw.ahelpwant, R.raw.ahelpmenow,
            R.raw.asungdam, R.raw.awhoru, R.raw.awhoru2, R.raw.awhoisit, R.raw.awhoisit2, R.raw.arealname, R.raw.awhatwant, R.raw.awhatwant2, R.raw.agottado, R.raw.afindme,
            R.raw.awtfgoinon, R.raw.ahellgoingon, R.raw.agoingonnow, R.raw.awhereisthis,
            R.raw.aques, R.raw.aques2, R.raw.aques3, R.raw.aques4, R.raw.aques5, R.raw.afewques, R.raw.afewques2, R.raw.afewques3, R.raw.aquestion, R.raw.aquestion2,
            R.raw.atellme, R.raw.aansques, R.raw.aansques2,
            R.raw.adaddy, R.raw.adaddy2, R.raw.adaddy3, R.raw.adaddy4, R.raw.adaddy5, R.raw.atalkmother, R.raw.agetmother, R.raw.agetmother2, R.raw.agetmother3, R.raw.awhereisshe,
            R.raw.awhereshenow, R.raw.aspeakwife, R.raw.aspeakwife2, R.raw.aspeakwife3, R.raw.amywife, R.raw.awifecrazy,
            R.raw.aphonecall, R.raw.aphonecall2, R.raw.aphonecall3, R.raw.adontcall, R.raw.acalluback,
            R.raw.ahungry, R.raw.adinner, R.raw.abreak, R.raw.apasta, R.raw.asourk, R.raw.ayummy, R.raw.alookstom, R.raw.adrinkbake, R.raw.amakefat,
            R.raw.acookies, R.raw.acookies2, R.raw.acookies3,
            R.raw.aarn, R.raw.aarn2, R.raw.aarn3, R.raw.aarn4, R.raw.aarn5, R.raw.aarn6, R.raw.aiam,
            R.raw.aitsme, R.raw.awhoami, R.raw.awhoami2, R.raw.aboris, R.raw.alamon, R.raw.aanon, R.raw.aanon2, R.raw.amikekatz, R.raw.aedcorney,
            R.raw.afranco, R.raw.alou, R.raw.aken, R.raw.ajohnkimble, R.raw.adet, R.raw.ajamie, R.raw.ajamieplease, R.raw.athomasaquinas, R.raw.athomasaquinas2,
            R.raw.adyson, R.raw.amiles, R.raw.aquaid, R.raw.aquaid2, R.raw.ahauser, R.raw.aconan, R.raw.ajulius, R.raw.aimterm, R.raw.asarahconnor, R.raw.asarahconnor2,
            R.raw.ajohnconnor, R.raw.akatherinebrewster, R.raw.aberrerajose, R.raw.adana, R.raw.ajayne,
            R.raw.ayou, R.raw.ayes, R.raw.ayes2, R.raw.ayeah, R.raw.ayeah2, R.raw.ayesang, R.raw.asure, R.raw.aabsyeah, R.raw.aexactly, R.raw.acorrect,
            R.raw.aok, R.raw.agoon, R.raw.ainsist, R.raw.alikethat, R.raw.ahitspot, R.raw.aterrific, R.raw.agood,
            R.raw.ano, R.raw.ano2, R.raw.anodeal, R.raw.anono, R.raw.anoooooo, R.raw.anegative, R.raw.anotinterested, R.raw.aforgetit, R.raw.adoesmatter, R.raw.adontcare,
            R.raw.abebothered, R.raw.adonttalk, R.raw.anotgetinto, R.raw.adontworry, R.raw.aidk, R.raw.aidk2, R.raw.aidk3, R.raw.ahearsaid, R.raw.aohnor, R.raw.ahowknow,
            R.raw.ahearu, R.raw.apoint, R.raw.apoint2, R.raw.autellme, R.raw.ast8withme, R.raw.aunderstand, R.raw.aproud, R.raw.athatisfunny, R.raw.athatisfunny2,
            R.raw.awhat, R.raw.awhat2, R.raw.atellmewhat, R.raw.asayagain, R.raw.ahuh, R.raw.awhy, R.raw.awhattalk, R.raw.awhattalk2, R.raw.awhatsthat, R.raw.awhatmean,
            R.raw.awhatsmatter, R.raw.awhatsmatter2, R.raw.aso, R.raw.awrongthat, R.raw.awhynot, R.raw.abeli, R.raw.aurlying, R.raw.anottrue, R.raw.asometrust, R.raw.awhyilie,
            R.raw.atrustme, R.raw.atrustme2, R.raw.ailied,
            R.raw.asorry, R.raw.asorry2, R.raw.asorry3, R.raw.athankyou, R.raw.agameover, R.raw.ashower, R.raw.abeback, R.raw.acheckback, R.raw.ahasta, R.raw.agoodbye,
            R.raw.a232alton, R.raw.a232, R.raw.a2322, R.raw.arumford2029, R.raw.arumford, R.raw.amiami, R.raw.asac, R.raw.alos, R.raw.acalifornia, R.raw.aamerica, R.raw.amexico, R.raw.amexico2, R.raw.aaust, R.raw.acomefrom,
            R.raw.aaddresses, R.raw.afaraway, R.raw.ameetme2, R.raw.agiveadd, R.raw.astopit, R.raw.astopthat, R.raw.astopwhining, R.raw.asob, R.raw.asob2,
            R.raw.aidiot, R.raw.astom, R.raw.amine, R.raw.adeep, R.raw.ahelldo, R.raw.aulie, R.raw.aleavealone, R.raw.adontknowu, R.raw.asaysamething, R.raw.astorystraight, R.raw.austarted,
            R.raw.adontbs, R.raw.adontbs2, R.raw.adontfuckbs, R.raw.adontdothat, R.raw.awhatisfnbs, R.raw.acrap2, R.raw.aohno, R.raw.abullshit, R.raw.abulllllllshit, R.raw.alackdiscipline,
            R.raw.akissmom, R.raw.arid, R.raw.aoutr, R.raw.aoutofmind, R.raw.aucrazy, R.raw.afuckingcrazy, R.raw.afuckingcrazybitch, R.raw.ahellthink, R.raw.astoppussy, R.raw.astopfa, R.raw.astopbitch,
            R.raw.afunny, R.raw.afunny3, R.raw.astoplaugh, R.raw.audid, R.raw.alikeothers, R.raw.atakeback, R.raw.atakeback2, R.raw.adisgusting, R.raw.adisgusting2,
            R.raw.ashutup, R.raw.ashutup3x, R.raw.ashutupppp, R.raw.astfu, R.raw.astfu2, R.raw.abitch, R.raw.afuckbitch, R.raw.amfbitch, R.raw.apsychobitch, R.raw.apsychobitch2,
            R.raw.awtf, R.raw.awtf2, R.raw.awtfwrong, R.raw.awtfwrong4x, R.raw.abastard, R.raw.acoldblood, R.raw.ayoubastards, R.raw.afu, R.raw.afuass, R.raw.aohshit, R.raw.aohshit2,
            R.raw.adontscream, R.raw.apissedoff, R.raw.aguysass, R.raw.achoir,
            R.raw.adrunkfuck, R.raw.adrunkbitch, R.raw.ahatedrunk, R.raw.aeatme, R.raw.apolice, R.raw.apolice2, R.raw.acop, R.raw.aarrest, R.raw.aunderarrest, R.raw.acharges, R.raw.acharges2,
            R.raw.ajail, R.raw.atalkcrime, R.raw.acake, R.raw.astealscar, R.raw.astealscar2, R.raw.adrug, R.raw.adrug2, R.raw.acocaine, R.raw.acocaine2, R.raw.acocaine3, R.raw.ainveover,
            R.raw.achoppa, R.raw.achoppa2, R.raw.agetall, R.raw.ascrewyou, R.raw.akilleddino, R.raw.aaliens, R.raw.adino,
            R.raw.ahaha, R.raw.ahaha2, R.raw.ahaha6, R.raw.ahaha7, R.raw.ahahalong, R.raw.ascream, R.raw.ascream2, R.raw.ascreampredator,
            R.raw.aaaagghhoooooo, R.raw.aaaagghhoooooo2, R.raw.aaaagghhoooooo3, R.raw.ayeahrrgghh, R.raw.aninjanoises, R.raw.acough, R.raw.ayak, R.raw.ayak2,
            R.raw.areading, R.raw.aroomplease, R.raw.aroomplease2, R.raw.awantroom, R.raw.atonight, R.raw.aonenight, R.raw.avac, R.raw.a2weekpack, R.raw.awarm, R.raw.awarm2,
            R.raw.awarm3, R.raw.apina, R.raw.avacsold, R.raw.atravelsame, R.raw.afeb13, R.raw.afeb14, R.raw.aoct7th, R.raw.ajuly,
            R.raw.a1hr, R.raw.a1hr2, R.raw.a1hr3, R.raw.a253, R.raw.a618, R.raw.a645, R.raw.a1130,
            R.raw.awhenuwant, R.raw.arightnow, R.raw.atimefor, R.raw.ahowmuch, R.raw.a50bucks, R.raw.amoney, R.raw.anomoney,
            R.raw.ahaverefund, R.raw.ahaverefund2, R.raw.agetrefund, R.raw.anoextra, R.raw.amake10, R.raw.aconstwork, R.raw.amyjob, R.raw.adoingmyjob, R.raw.aworkalone,
            R.raw.adontdowork, R.raw.a10hr, R.raw.a300day,
            R.raw.awaitmin, R.raw.a1sec, R.raw.ahold, R.raw.await, R.raw.abrbok, R.raw.abrbok2, R.raw.abathbrb, R.raw.abathbrb2,
            R.raw.anow, R.raw.ayesrightnow, R.raw.ayesrightnow2, R.raw.aimmediately, R.raw.aimmediately2, R.raw.adoitnow, R.raw.ahurry, R.raw.adowhatitell, R.raw.ajustdoit,
            R.raw.acomeon, R.raw.acomeon2, R.raw.acomeon3};

    GridView myGridView;
    /**
     * Button labels, one per cell; each label is also used as the file name on external storage
     * and as the MediaStore title, so changing a label changes the saved file's name.
     */
    public String items[] = {
            "Hi", "Hi 2", "Hello", "Hello 2", "Sup", "Sup 2", "Morning", "Howdy?", "Hi Honey", "QTPie",
            "Back", "Look", "Surprise", "Wake up", "Wake up 2", "How are you?", "Going?", "Going? 2", "Doin?", "Meet you",
            "Know you", "Know you 2", "Listen", "Talk", "Talk 2", "Looking", "Looking 2", "Help", "Help 2", "Help 3",
            "Sunglasses", "Who are you?", "Who? 2", "Who is it?", "Mother?", "Name?", "Want?", "Want? 2", "Do?", "Find?",
            "WTF?", "WTH?", "Going now?", "Where?",
            "Ask ques", "Q 2", "Q 3", "Q 4", "Q 5", "Few ques", "Few 2", "Few 3", "One more", "Answer ques",
            "Tell?", "Hope", "Hope 2",
            "Daddy?", "D 2", "D 3", "D 4", "D 5", "Talk Mother", "Get Mother", "Get Mom 2", "Get Mom 3", "Where she?",
            "Where now?", "Speak Wife", "Get Her", "Get Her 2", "My Wife", "Wife crazy",
            "Call", "From you", "From you 2", "Don’t call anybody", "Call you back",
            "Hungry", "Dinner?", "Breakfast?", "Pasta", "Sauerkraut", "Yummy", "Stomach", "Drink & Bake", "Fat",
            "Cookies?", "Eat Cookies?", "Cookie down",
            "Arnold", "Arnold 2", "Arnold 3", "Arnold 4", "Schwarzenegger", "Schwarz 2", "I am?",
            "Me", "Who am I?", "Who? 2", "Boris", "Lamon", "Anun", "Anun 2", "Mike", "Corney",
            "Franco", "Lou", "Ken", "Kimble", "Det Kimble", "Jamie", "Jamie, please", "Thomas", "Thomas 2",
            "Dyson", "MDB", "Quaid", "Quaid 2", "Hauser", "Conan", "Julius", "Term", "Sarah", "Sarah friend",
            "John", "Kate", "Jose", "Dana", "Jayne",
            "You", "Yes", "Yes 2", "Yeah", "Yeah 2", "Yes!!!", "Sure", "Abs",
            "Exactly", "Correct", "ok", "Go, on", "Insist", "Like", "Hit spot", "Terrific", "Good",
            "No", "No 2", "No deal", "No, no", "No!!!", "Negative", "Not int", "Forget",
            "Doesn’t matter", "IDC", "Bothered", "No talk", "No talk 2", "Don’t worry", "IDK", "IDK 2", "IDK 3",
            "Said?", "Oh, no", "Know?", "Hear", "Point?", "Point? 2", "Tell me", "Straight",
            "Understand?", "Proud", "Funny", "Funny 2", "What?", "What? 2", "What? 3", "Say again?",
            "Huh?", "Why?", "Talking?", "Talking? 2", "That?", "Mean?", "Matter?", "Matter? 2", "So?", "Wrong?", "Why not?",
            "Believe?", "Lying", "Not true", "Trust", "Why lie?", "Trust me", "Count on me", "I lied",
            "Sorry", "Sorry 2", "Sorry 3", "Thank you", "Game over", "Shower", "Be back", "Checking",
            "Hasta la vista", "Bye",
            "232 Alton", "232", "Alton", "Rumford", "Rumford 2", "Miami", "Sacramento", "LA", "CA", "USA", "Mexico", "MX 2", "AUS",
            "From?", "Address?", "Far", "Halfway", "Give Address",
            "Stop it", "Stop that", "Whining", "SOB", "SOB 2", "Idiot", "Stomach", "Mine", "Deep", "Do?",
            "Lie", "Leave", "DKY", "Same", "Story", "Started", "BS me", "BS me 2", "BS me 3", "Don’t do",
            "BS?", "Crap", "Oh, no", "BS", "BS 2", "Lack", "Kiss MB", "Ridiculous", "Outrageous",
            "Mind?", "Crazy?", "F’n Crazy?", "F’n Crazy? 2", "Thinking?", "Stop", "Stop 2", "Stop 3",
            "Funny?", "Funny? 2", "Stop laugh", "You did", "Others", "Take", "Take 2", "Disgusting", "Disgusting 2",
            "Shut up", "3x", "Shut up!!!", "STFU", "STFU 2", "Btch", "Btch 2", "MFB", "PB", "PB 2",
            "WTF?", "WTF? 2", "WTF wrong?", "WTF? 4x", "Bast", "Bast 2", "Bast 3", "FU", "FU 2", "Sht", "Sht 2",
            "Don’t scream", "Pissed", "Guy", "Choir",
            "Drunk", "Drunk 2", "Hate drunk", "Eat me", "Police Officer", "PO 2", "Cop", "Arrest", "Arrest 2", "Charges",
            "Charges 2", "Jail", "Crime", "Cake", "Car", "Car 2", "Drug?", "Names", "Coke", "Coke 2", "Coke 3",
            "Over", "Choppa", "Choppa 2", "Get all", "Screw you", "Killed Dino?", "Aliens?", "Dinosaurs",
            "Haha", "Haha 2", "Haha 3", "Haha 4", "Haha Long", "Scream", "Scream 2", "Scream 3",
            "Aagghoo", "Aagghoo 2", "Aagghoo 3", "Yeahrrgghh", "Ninja", "Cough", "Yak", "Yak 2",
            "Reading", "Room", "Room 2", "Want room", "Tonight", "1 night", "Vacation", "2 week?", "Go?", "Warm", "Tan",
            "Pina", "Sold", "Travel?", "Feb 13", "Feb 14", "Oct 7", "July",
            "1 hr", "1 hr (2)", "1 hr (3)", "2 hrs", "6:18", "6:45", "11:30",
            "Whenever", "Now?", "Time for", "How much?", "$50", "Money imp", "No money",
            "Refund", "Refund 2", "Refund 3", "No extra", "Make 10", "Construction", "My job", "Doing job", "Work alone", "Don’t do",
            "$10 hr", "$300 day",
            "Wait min", "1 sec", "Hold on", "Wait", "BRB", "BRB 2?", "Bath", "Bath 2",
            "Now!!!", "Right now", "Right now 2", "Immediately", "Immed 2", "Do it now", "Hurry", "Do what I tell", "Do it",
            "Come on", "Come on 2", "Quickly"
    };


    /**
     * Inflates the tab, keeps the root view as the Snackbar anchor, fixes the save folder, fills
     * the grid and installs the long-press menu; taps are handled by the adapter instead.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab1_layout, container, false);

        // Must be set before requestPermissions runs, because its Snackbar is attached to this
        // view.
        layout = v.findViewById(R.id.tab1);

        // Root of shared external storage; both directory and savefile build their folder under
        // it.
        File rootPath = Environment.getExternalStorageDirectory();

        //Path to folder where files are saved
        directory = new File(rootPath.getAbsolutePath() + "/2131689541/");

        myGridView = v.findViewById(R.id.tabOneGridView);
        // The activity is passed as the adapter's context so its tap handler can cast it to
        // MainActivity; a different context would make taps do nothing.
        myGridView.setAdapter(new CustomGridAdapter(getActivity(), items));

        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Saved on the fragment because the dialog callbacks run later, after this method
                // has returned; savefile and setTone read the field, not the listener argument.
                Tab1.this.position = position;

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);

                // Menu entry 0 shares the sound and entry 1 sets it as a tone; the switch below
                // depends on this order.
                builder.setItems(new CharSequence[]
                                {getText(R.string.share_sound_title), getText(R.string.set_tone_as_title)},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which) {
                                    case 0:
                                        // Without storage permission the app only asks for it and
                                        // stops; the user has to long-press again after granting
                                        // it before anything is shared.
                                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                        } else {
                                            // true makes savefile add ".mp3", so the shared file
                                            // has an audio extension; for example, position 0 is
                                            // written as "Hi.mp3".
                                            savefile(position, true);
                                            // Rebuilt from directory plus the same label and
                                            // extension, so the Uri points at exactly the file
                                            // savefile just wrote.
                                            Uri uri = Uri.fromFile(new File(Tab1.this.directory, items[Tab1.this.position] + ".mp3"));
                                            Intent i = new Intent(Intent.ACTION_SEND);
                                            i.putExtra(Intent.EXTRA_STREAM, uri);
                                            i.setType("audio/mp3");

                                            // A chooser lets the user pick the target app on every
                                            // share instead of reusing a remembered default.
                                            startActivity(Intent.createChooser(i, getText(R.string.share_sound_via)));
                                        }
                                        break;
                                    case 1:
                                        // May ask for storage permission or show the settings
                                        // Snackbar; the permission request does not block, so on a
                                        // first attempt the check below usually fails and nothing
                                        // is saved until the user tries again.
                                        requestPermissions();

                                        //Permissions needed to write file
                                        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                                PackageManager.PERMISSION_GRANTED) {

                                            //Only for api >= 23 check for android.Manifest.permission.WRITE_SETTINGS
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                //api 23
                                                if (Settings.System.canWrite(getContext())) {
                                                    // The type dialog is shown first, but it returns at
                                                    // once, so savefile below runs before the user
                                                    // picks; the file therefore exists by the time
                                                    // setTone reads it.
                                                    buildalertdielog_withpermissions();

                                                    //Permission to write granted
                                                    savefile(position, false);
                                                }
                                            } else { //api < 23

                                                //Permission to write granted
                                                buildalertdielog_withpermissions();
                                                // Below API 23 there is no separate system-settings
                                                // permission to check, so only storage permission
                                                // guards this path.
                                                savefile(position, false);
                                            }

                                        }
                                        break;
                                }
                            }
                        });

                builder.create();
                // show() puts the dialog on screen; the item listener above then runs when the
                // user taps an entry.
                builder.show();

                // Returning true marks the long press as handled.
                return true;
            }
        });
        return v;
    }

    /**
     * Does nothing below API 23. From API 23 it asks for storage permission when that is missing,
     * and when the app may not change system settings it shows a Snackbar that opens the system
     * screen where the user can allow it.
     */
    private void requestPermissions() {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }

            // Changing the default ringtone writes system settings, which from API 23 needs this
            // separate user grant in addition to storage permission.
            if (!Settings.System.canWrite(getContext())) {
                // LENGTH_INDEFINITE keeps the notice on screen until the user presses OK or it is
                // dismissed.
                Snackbar.make(layout, getText(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" Uri opens the settings screen for this app rather than
                        // the general list.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // Added because the settings screen is started from a click listener's
                        // view context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * Asks which tone type to set and turns menu index 0, 1 or 2 into setTone type 1, 2 or 3; it
     * relies on savefile having already written the file without an extension.
     */
    public void buildalertdielog_withpermissions() {
        AlertDialog.Builder builder;

        // Material dialog theme on Lollipop and later, Holo light on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setItems(new CharSequence[]
                        {getText(R.string.ringtone_title), getText(R.string.notification_title), getText(R.string.alarm_title)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 0:
                                Toast.makeText(getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                                // Type 1 makes setTone mark the entry as a ringtone and set it as
                                // the default ringtone.
                                setTone(1);
                                break;
                            case 1:
                                Toast.makeText(getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                                // Type 2 marks the entry as a notification sound and sets it as
                                // the default notification sound.
                                setTone(2);
                                break;
                            case 2:
                                Toast.makeText(getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                                // Type 3 marks the entry as an alarm and sets it as the default
                                // alarm sound.
                                setTone(3);
                                break;
                        }
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Copies one raw sound to the save folder. The sound comes from the position argument, but the
     * file name comes from the position field; both callers pass the same index, so the two match.
     */
    public void savefile(int position, boolean fileWithExtension) {
        File fileRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131689541/");
        // mkdirs creates the folder and any missing parents, and leaves an existing folder as it
        // is.
        fileRoot.mkdirs();
        File file;

        //fileWithExtension true only if sharing.
        if (fileWithExtension == true) {
            // The ".mp3" name is only for sharing, so apps that receive the file see an audio
            // extension.
            file = new File(fileRoot, items[this.position] + ".mp3");
        } else {
            // The bare label is the path setTone builds, so tone setting needs this form of the
            // name.
            file = new File(fileRoot, items[this.position]);
        }

        // Opens the sound compiled into the app by its resource id.
        InputStream in = getResources().openRawResource(soundfiles[position]);
        OutputStream out = null;
        try {

            out = new FileOutputStream(file);
            // Copies in 1024-byte chunks and writes only the bytes actually read; a 2500-byte
            // sound is written as 1024, 1024 and 452 bytes, then read returns -1 and the loop
            // ends.
            byte[] buff = new byte[1024];
            int read = 0;
            while ((read = in.read(buff, 0, buff.length)) != -1) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // A failed copy is only logged; callers carry on without knowing, so sharing still
            // sends the Uri and setTone still runs.
            Log.e("Failed to save file: ", "###");
        }
    }

    // type: 1 = ringtone, 2 = notification, 3 = alarm
    public void setTone(int type) {
        // Same folder and bare label as savefile(position, false), so this is the file that call
        // wrote.
        File src = new File(Tab1.this.directory, items[position]);
        try {
            ContentValues values = new ContentValues();
            // The DATA column links the MediaStore row to the file's absolute path; the delete
            // below matches on this same value.
            values.put(MediaStore.MediaColumns.DATA, src.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, items[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

            // Sets exactly one of the three role flags for types 1 to 3; any other type leaves all
            // three unset, and the default-tone switch below then changes nothing.
            switch (type)
            {
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
                default:
                    break;
            }

            // Keeps the clip out of the device's music library.
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Picks the MediaStore audio table that matches where the path is stored.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(src.getAbsolutePath());
            // Removes any row already recorded for this path before inserting, so setting the same
            // sound again replaces its entry instead of adding a second one.
            getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{src.getAbsolutePath()});
            // The insert returns the new row's Uri, which becomes the default sound below.
            Uri newUri = getContext().getContentResolver().insert(uri, values);
            switch (type)
            {
                case 1:
                    // Writes the system default directly; this is the call that needs the settings
                    // permission checked in the long-press menu.
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                case 2:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while registering or applying the tone is only logged, so the user gets
            // no error.
            Log.e("Failed to save: ", "######");
        }
    }


    // -----------------------------------------
    // CUSTOM GRID ADAPTER CLASS
    // -----------------------------------------
    public class CustomGridAdapter extends BaseAdapter {

        /**
         * The activity passed in from onCreateView; it supplies the inflater and receives taps.
         */
        private Context context;
        /**
         * Refers to the same label array as the fragment, so the grid has one cell per label.
         */
        private final String[] items;
        LayoutInflater inflater;

        public CustomGridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
            // Fetched once here and reused for every cell the grid asks for.
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One cell per label; the sound table is read with these same indexes.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The cell's index is its id, matching the index used for labels and sounds.
            return position;
        }

        /**
         * The grid reuses cell views while scrolling, so the label and click listener are set
         * again on every call to overwrite what the recycled view held before.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // inflate the layout
            if (convertView == null) {
                // Inflated only when there is no cell to reuse; no parent is passed, so the layout
                // is created on its own.
                convertView = inflater.inflate(R.layout.single_item, null);
            }

            // set the button label
            Button button = convertView.findViewById(R.id.button);
            // Label for this index; a recycled cell loses its old text here.
            button.setText(items[position]);


            // implement setOnClickListener event on item view.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps are forwarded only when the context is MainActivity; with any other
                    // context a tap does nothing.
                    if (context instanceof MainActivity) {
                        //Code for first tab here.
                        ((MainActivity) context).TabOneItemClicked(position);
                    }

                }
            });

            return convertView;
        }

    } // end 2nd level classes.
}
