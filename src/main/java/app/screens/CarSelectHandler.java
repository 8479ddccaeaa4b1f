package app.screens;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

public final class CarSelectHandler extends G0.h implements F0.l_2 {
    public final int caseIndex;

    public CarSelectHandler(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int caseIndex) {
        super(arity, receiver, ownerClass, name, signature, flags);
        this.caseIndex = caseIndex;
    }
    public final Object e(Object obj) {
        // Both cases are identical. obj must be a Car and b a MainActivity, or the cast throws.
        switch (caseIndex) {
            case 0: {
                MainActivity.showCarDetail2((MainActivity) b, (Car) obj);
                return t0.h.c;
            }
            default: {
                MainActivity.showCarDetail2((MainActivity) b, (Car) obj);
                return t0.h.c;
            }
        }
    }
}
