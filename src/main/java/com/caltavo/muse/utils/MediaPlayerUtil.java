/*
 * Plays a named audio file through one static MediaPlayer shared by all instances, so starting a
 * sound anywhere replaces whatever that player held. A downloaded local file plays via async
 * preparation for the ReadAloud type, or via MediaPlayer.create and an immediate start for any
 * other type. When the file is missing but the device is online, the sound is streamed from the
 * download URL instead.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaPlayerUtil {
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    File fileSound;
    boolean isClicked;


    public MediaPlayer playSound(Context context, String sound,String type,boolean isSoundClicked) {
       isClicked=isSoundClicked;
        if (sound != null) {
            fileSound = new File(Helper.LOCAL_PATH, sound);

            if (fileSound.exists() && Helper.isContentDownloaded(context, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID)) {
                if(type.equals("ReadAloud"))
                    playAudioForReadaloud(true);
                else
                    mediaPlayer = playSoundManger(context,isClicked);

            } else if (InternetDetector.detectInternet(context)) {
                fileSound = new File(Helper.FILE_DOWNLOAD_URL, sound);
                playAudioForReadaloud(false);
            }
            else {
                Log.d("MediaPlayerUtil", "playSound: Audio not found");
            }
        }
        // On the async paths the returned player may not have started yet; after a failed create
        // it is null.
        return mediaPlayer;
    }


    private void playAudioForReadaloud(boolean isOffline) {
        try {
            // The catch covers a null player left behind by a failed create in playSoundManger.
            mediaPlayer.release();
            mediaPlayer= null;
        } catch (Exception e) {
            Log.i("error Media player", e.getMessage());
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(1, 1);
        try {
            if(isOffline==false) {

                String path = Helper.removeSpacesFromPath(fileSound.getPath());
                String firstHalf =  path.substring(0,5);
                firstHalf = firstHalf+"/";
                String secondHalf = path.substring(5);
                String finalString= firstHalf+secondHalf;
                mediaPlayer.setDataSource(finalString );                               // stream
            }
            else
                mediaPlayer.setDataSource(fileSound.getAbsolutePath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Playback starts only once async preparation finishes, so the caller gets control back
        // before any sound plays.
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
    }


    public MediaPlayer playSoundManger(Context context,boolean isClicked)
    {
        this.isClicked=isClicked;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(fileSound));
        if (mediaPlayer == null) {
            Log.d("MediaPlayerUtil", "playSoundManger: could not open " + fileSound);
            return null;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> {
            this.isClicked = false;
            Log.d("MediaPlayerUtil", "Sound: " + this.isClicked);
        });

        return mediaPlayer;
    }
}
