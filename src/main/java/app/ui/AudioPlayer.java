/*
 * Plays a bundled raw audio clip chosen by the text of a phrase and reports lookup failures. The
 * constructor keeps the application context and turns each newline into "<br />". play then
 * derives the resource name from the hash of that converted text, so a phrase only finds its clip
 * when passed in the same form the clip names were hashed from. A missing resource shows one of
 * two toasts depending on the play flag, and a null player is logged to Crashlytics.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.itcards.R;

public class AudioPlayer implements ActivityHost {

    private final Context context;
    private final String phrase;

    public AudioPlayer(Context context, String phrase) {
        // Holding the application context instead of the caller's context keeps the player and its
        // toasts from retaining an activity.
        this.context = context.getApplicationContext();
        this.phrase = phrase.replaceAll("\n", "<br />");
    }

    public void play(boolean elTextoEstaRelleno) {
        // Audio resources are named after the hash of the phrase text
        String audioResourceName = "a" + Integer.toHexString(phrase.hashCode());
        // Integer.toHexString prints negative hashes as unsigned, so a phrase whose hash is -1
        // looks for the raw resource "affffffff".
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(
                    context,
                    context.getResources().getIdentifier(
                            audioResourceName,
                            "raw",
                            context.getPackageName()));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        } catch (Resources.NotFoundException e) {
            // With the flag set, a missing clip only prompts through a toast and nothing is sent
            // to Crashlytics; without it, the resource name and phrase are recorded before a
            // different toast.
            if (elTextoEstaRelleno) {
                Toast.makeText(context, R.string.escribe_frase, Toast.LENGTH_LONG).show();
            } else {
                FirebaseCrashlytics.getInstance().recordException(
                        new Resources.NotFoundException(audioResourceName + " " + phrase)
                );
                Toast.makeText(context, R.string.audio_resource_not_found, Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException e) {
            // MediaPlayer.create returns null when it cannot build a player, and the first call on
            // that null result lands in this branch.
            FirebaseCrashlytics.getInstance().recordException(
                    new NullPointerException("MediaPlayer is NULL: " + audioResourceName + " " + phrase)
            );
            Toast.makeText(context, R.string.problem_playing, Toast.LENGTH_LONG).show();
        }
    }
}
