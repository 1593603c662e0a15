/*
 * Supplies a fresh AboutFragment whenever HostActivity's createFragment hook asks for this
 * screen's fragment.
 */
package es.elvelio.itcards.about;

import androidx.fragment.app.Fragment;

import app.ui.HostActivity;

import aboutpage.AboutFragment;

public class AboutActivity extends HostActivity {
    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
