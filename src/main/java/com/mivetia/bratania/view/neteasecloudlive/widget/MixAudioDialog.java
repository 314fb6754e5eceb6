/*
 * A focusable popup that lists the MP3 files of the app's external files directory, or of its
 * internal one when that is absent, and keeps the chosen name. It turns button presses and volume
 * drags into broadcasts limited to this app's package. mixOn and paused mirror what has been sent:
 * the play button toggles start and stop, and the pause button toggles pause and resume only while
 * a mix is on. updateButtons redraws both buttons from these two flags after every change.
 */
package com.mivetia.bratania.view.neteasecloudlive.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.lt.namespace.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's background-music mixer: picks one of the MP3 files that MediaPreviewActivity copied
 * into the app's files directory, and drives the mix through its broadcasts: "AudioMix" with
 * AudioMixMSG (1 start, 2 resume, 3 pause, 4 stop) and the file name in AudioMixFilePathMSG, and
 * "AudioMixVolume" with a 0..10 step in AudioMixVolumeMSG.
 */
public class MixAudioDialog extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final List<String> files = new ArrayList<>();
    private final Button btnPlay;
    private final Button btnPause;
    private String selectedFile;
    /**
     * True after a start (1) has been sent and until a stop (4); seeded from the constructor
     * argument so the dialog opens with the matching labels.
     */
    private boolean mixOn;
    /**
     * True after a pause (3) until a resume (2) or a press of play. It starts false, even when the
     * dialog opens on a running mix.
     */
    private boolean paused;

    public MixAudioDialog(Context context, boolean audioMixOn) {
        super(View.inflate(context, R.layout.dialog_mix_audio, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.mixOn = audioMixOn;
        // A non-null background is what lets setOutsideTouchable dismiss the popup on a touch
        // outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // list() returns null when the directory cannot be read; the list then stays empty and
        // play has nothing to start.
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                // Matched case-insensitively, so a.MP3 is listed too. Only bare names are kept,
                // and a bare name is what sendMix broadcasts.
                if (name.toLowerCase().endsWith(".mp3")) {
                    files.add(name);
                }
            }
        }

        View view = getContentView();
        ListView lvFiles = (ListView) view.findViewById(R.id.lv_mix_audio_files);
        lvFiles.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, files));
        // The first file is preselected so play works without a tap; with no files selectedFile
        // stays null.
        if (!files.isEmpty()) {
            selectedFile = files.get(0);
            lvFiles.setItemChecked(0, true);
        }
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedFile = files.get(position);
            }
        });

        btnPlay = (Button) view.findViewById(R.id.btn_mix_audio_play);
        btnPause = (Button) view.findViewById(R.id.btn_mix_audio_pause);
        btnPlay.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        updateButtons();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SeekBar sbVolume = (SeekBar) view.findViewById(R.id.sb_mix_audio_volume);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max > 0) {
            // Maps the music stream volume to the bar's 0..10 steps with integer division, e.g.
            // volume 7 of max 15 gives 7*10/15 = 4. The max > 0 check avoids a divide by zero.
            sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10 / max);
        }
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are broadcast, so the initial setProgress above sends nothing.
                if (fromUser) {
                    Intent intent = new Intent("AudioMixVolume").setPackage(MixAudioDialog.this.context.getPackageName());
                    intent.putExtra("AudioMixVolumeMSG", progress);
                    MixAudioDialog.this.context.sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnPlay) {
            // Play stops a running mix, and it starts one only when a file is selected. With no
            // files, a press changes nothing except resetting paused.
            if (mixOn) {
                sendMix(4);
                mixOn = false;
            } else if (selectedFile != null) {
                sendMix(1);
                mixOn = true;
            }
            paused = false;
        } else if (v == btnPause && mixOn) {
            // Sends resume (2) when paused and pause (3) otherwise, then flips paused. Presses are
            // ignored while no mix is on.
            sendMix(paused ? 2 : 3);
            paused = !paused;
        }
        updateButtons();
    }

    private void sendMix(int flag) {
        Intent intent = new Intent("AudioMix").setPackage(context.getPackageName());
        intent.putExtra("AudioMixMSG", flag);
        // The file name goes with every flag, stop and pause included.
        intent.putExtra("AudioMixFilePathMSG", selectedFile);
        context.sendBroadcast(intent);
    }

    private void updateButtons() {
        btnPlay.setText(mixOn ? R.string.mix_audio_stop : R.string.mix_audio_play);
        btnPause.setText(paused ? R.string.mix_audio_resume : R.string.mix_audio_pause);
        // Pause is enabled only while a mix is on, matching the check in onClick.
        btnPause.setEnabled(mixOn);
    }
}
