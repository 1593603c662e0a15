package es.elvelio.itcards.deck.exercises;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import base.ExerciseBaseActivity;

/**
 * Shows the exercises of a single deck.
 */
public class ExercisesActivity extends ExerciseBaseActivity {


    /**
     * Creates an Intent to start this activity and receive the deck_id.
     */
    public static Intent createIntent(Context context, String exerciseId) {
        Intent intent = new Intent(context, ExercisesActivity.class);
        // createFragment reads the id back under this key. LessonDetailFragment passes a deck id
        // here.
        intent.putExtra("es.elvelio.itcards.deck.exercises.ExercisesFragment.exercise_id", exerciseId);

        return intent;
    }

    @Override
    protected Fragment createFragment() {
        String exerciseId = (String) getIntent()
                .getSerializableExtra("es.elvelio.itcards.deck.exercises.ExercisesFragment.exercise_id");
        return ExercisesFragment.newInstance(exerciseId);
    }

}
