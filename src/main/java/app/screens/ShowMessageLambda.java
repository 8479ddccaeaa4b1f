package app.screens;

import com.zenledex.app.MainActivity;

public final class ShowMessageLambda extends G0.j_2 implements F0.a_2 {
    public final int caseIndex;
    public final MainActivity activity;
    public final String message;

    public ShowMessageLambda(MainActivity activity, String message, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.message = message;
    }
    public final Object a() {
        // Every caseIndex passes the captured message to handleButtonPress and returns t0.h.c.
        switch (caseIndex) {
            case 0: {
                activity.handleButtonPress(message);
                return t0.h.c;
            }
            default: {
                activity.handleButtonPress(message);
                return t0.h.c;
            }
        }
    }
}
