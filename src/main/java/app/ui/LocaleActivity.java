package app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Activity base that wraps its base context in the locale
 * of the interface language chosen by the user.
 */
public class LocaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The stored interface language is applied before the base context is attached, so
        // resources resolve in that locale.
        String language = AnalyticsTracker.getLanguage(base);
        Locale locale = new Locale(language);
        super.attachBaseContext(BindingUtils.wrapWithLocale(base, locale));
    }
}
