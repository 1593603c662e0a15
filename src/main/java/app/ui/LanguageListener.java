/*
 * Callbacks that a language dialog host implements; LanguageDialogFragment calls onLanguageChanged
 * after storing a first Spanish choice.
 */
package app.ui;

public interface LanguageListener  {

    void onLanguageChanged();

    void onDismiss();
}
