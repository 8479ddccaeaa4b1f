/*
 * A no-argument Kotlin lambda that, when invoked, passes its captured string to
 * MainActivity.openUrl and returns Unit. Because it extends Lambda and implements Function0, it
 * fits the action that ClickHandler kinds 1 and 2 run.
 */
package app.screens;

import com.zenledex.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowMessageLambda extends Lambda implements Function0 {
    public final int caseIndex;
    public final MainActivity activity;
    public final String message;

    public ShowMessageLambda(MainActivity activity, String message, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.message = message;
    }
    public final Object invoke() {
        // Every caseIndex passes the captured message to openUrl and returns Unit.
        switch (caseIndex) {
            case 0: {
                activity.openUrl(message);
                return Unit.INSTANCE;
            }
            default: {
                activity.openUrl(message);
                return Unit.INSTANCE;
            }
        }
    }
}
