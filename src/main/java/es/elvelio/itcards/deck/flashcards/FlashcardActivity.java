/*
 * Opens the flashcard review screen: createIntent stores the given id string under
 * FlashcardFragment's key, and createFragment reads it back and passes it to
 * FlashcardFragment.newInstance, which uses it to look up a deck.
 */
package es.elvelio.itcards.deck.flashcards;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.HostActivity;

public class FlashcardActivity extends HostActivity {

    public static Intent createIntent(Context packageContext, String flashcardId) {
        Intent intent = new Intent(packageContext, FlashcardActivity.class);
        intent.putExtra(FlashcardFragment.ARG_FLASHCARD_ID, flashcardId);
        return intent;
    }

    @Override
    protected Fragment createFragment() {

        String slideId = (String) getIntent()
                .getSerializableExtra(FlashcardFragment.ARG_FLASHCARD_ID);
        return FlashcardFragment.newInstance(slideId);
    }

}
