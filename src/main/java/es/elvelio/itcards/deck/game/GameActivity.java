/*
 * Opens the letter-guessing game screen: createIntent stores the given id string under
 * GameFragment's key, and createFragment reads it back from the intent and passes it to
 * GameFragment.newInstance.
 */
package es.elvelio.itcards.deck.game;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import base.ExerciseBaseActivity;

public class GameActivity extends ExerciseBaseActivity {
    public static Intent createIntent(Context packageContext, String gameId) {
        Intent intent = new Intent(packageContext, GameActivity.class);
        intent.putExtra(GameFragment.ARG_GAME_ID, gameId);
        return intent;
    }

    @Override
    protected Fragment createFragment() {

        String exercideId = (String) getIntent()
                .getSerializableExtra(GameFragment.ARG_GAME_ID);
        return GameFragment.newInstance(exercideId);

    }
}
