package base;

import app.ui.HostActivity;

/**
 * Base of the exercise and game screens.
 */
public abstract class ExerciseBaseActivity extends HostActivity {
}
