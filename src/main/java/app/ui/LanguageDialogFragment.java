/*
 * Dialog that lets the user pick the interface language from English, Russian and Spanish flags. A
 * flag tap records selectedLanguage and greys the other two flags. The OK button then hands the
 * choice to confirmLanguage, which stores it through AnalyticsTracker and either notifies the
 * listener or restarts the host activity. Pressing OK without tapping a flag keeps
 * selectedLanguage null and changes nothing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import es.elvelio.itcards.R;

import app.databinding.LanguageDialogBinding;

public class LanguageDialogFragment extends DialogFragment {

    /**
     * Both fields are set in newInstance. A dialog that the system recreates takes both from its
     * new host activity in onAttach.
     */
    private Context context;
    private LanguageDialogBinding binding;
    private String selectedLanguage;
    private LanguageListener listener;

    // A first choice of Spanish only notifies the listener; any other change restarts the host activity
    private void confirmLanguage(DialogInterface dialogInterface, int which) {
        // Examples: a stored language of "" with a Spanish tap takes the first branch; "" with
        // English, or Russian switched to Spanish, restarts the host; choosing the language
        // already stored does nothing.
        String language = AnalyticsTracker.getLanguage(context);
        if (selectedLanguage != null && language.equals("") && selectedLanguage.equals("es")) {
            AnalyticsTracker.setLanguage(context, selectedLanguage);
            listener.onLanguageChanged();
        } else if (!language.equals(selectedLanguage))
            if (selectedLanguage != null) {
                // The choice is stored first, then the host is finished and started again from its
                // own intent; context must be a HostActivity, or the cast throws
                // ClassCastException.
                AnalyticsTracker.setLanguage(context, selectedLanguage);
                ((HostActivity) context).finish();
                startActivity(((HostActivity) context).getIntent());
            }
    }

    public static LanguageDialogFragment newInstance(LanguageListener listener, Context context) {
        LanguageDialogFragment dialogFragment = new LanguageDialogFragment();
        dialogFragment.listener = listener;
        dialogFragment.context = context;
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fallback branch requires the host activity to implement LanguageListener, or the
        // cast throws ClassCastException.
        if (this.context == null) {
            this.context = context;
            listener = (LanguageListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The view is inflated without a parent because the AlertDialog hosts it, and setHandler
        // passes this fragment to the layout binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.interface_language_selector, null, false);
        binding.setHandler(this);
        // The dialog has only an OK button, which runs confirmLanguage; closing the dialog any
        // other way skips it.
        return new AlertDialog.Builder(requireActivity())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmLanguage(dialog, which))
                .create();
    }

    /**
     * The tapped flag gets a fresh full-colour drawable, which undoes earlier greying, while the
     * other two get fresh drawables passed through desaturate; null drawables are skipped. The
     * Russian and Spanish handlers follow the same pattern.
     */
    public void onEnglishClick(View view) {
        binding.englishFlagView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_united_states_of_america));
        Drawable russianFlag = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_russian_flag);
        Drawable spanishFlag = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_spanish_flag);
        selectedLanguage = "en";
        if (russianFlag != null) {
            BindingUtils.desaturate(russianFlag);
            binding.russianFlagView.setImageDrawable(russianFlag);
        }
        if (spanishFlag != null) {
            BindingUtils.desaturate(spanishFlag);
            binding.spanishFlagView.setImageDrawable(spanishFlag);
        }
    }

    public void onRussianClick(View view) {
        binding.russianFlagView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_russian_flag));
        Drawable englishFlag = ContextCompat.getDrawable(view. getContext(), R.drawable.ic_united_states_of_america);
        Drawable spanishFlag = ContextCompat.getDrawable(view. getContext(), R.drawable.ic_spanish_flag);
        selectedLanguage = "ru";
        if (englishFlag != null) {
            BindingUtils.desaturate(englishFlag);
            binding.englishFlagView.setImageDrawable(englishFlag);
        }
        if (spanishFlag != null) {
            BindingUtils.desaturate(spanishFlag);
            binding.spanishFlagView.setImageDrawable(spanishFlag);
        }
    }

    public void onSpanishClick(View view) {
        binding.spanishFlagView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_spanish_flag));
        Drawable russianFlag = ContextCompat.getDrawable(view. getContext(), R.drawable.ic_russian_flag);
        Drawable englishFlag = ContextCompat.getDrawable(view. getContext(), R.drawable.ic_united_states_of_america);
        selectedLanguage = "es";
        if (russianFlag != null) {
            BindingUtils.desaturate(russianFlag);
            binding.russianFlagView.setImageDrawable(russianFlag);
        }
        if (englishFlag != null) {
            BindingUtils.desaturate(englishFlag);
            binding.englishFlagView.setImageDrawable(englishFlag);
        }
    }

}
