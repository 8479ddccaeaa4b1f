/*
 * Wraps MainActivity.showCarDetail as a one-argument Kotlin function reference. invoke casts the
 * stored receiver to MainActivity and its argument to Car, calls showCarDetail and returns Unit.
 * ClickHandler calls it from onClick through a CarListAdapter's carActions field.
 */
package app.screens;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CarSelectHandler extends FunctionReferenceImpl implements Function1 {
    /**
     * Picks the branch in invoke; every value ends in the same showCarDetail call.
     */
    public final int caseIndex;

    public CarSelectHandler(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int caseIndex) {
        super(arity, receiver, ownerClass, name, signature, flags);
        this.caseIndex = caseIndex;
    }
    public final Object invoke(Object car) {
        // Both cases are identical. car must be a Car and receiver a MainActivity, or the cast
        // throws.
        switch (caseIndex) {
            case 0: {
                MainActivity.showCarDetail((MainActivity) receiver, (Car) car);
                return Unit.INSTANCE;
            }
            default: {
                MainActivity.showCarDetail((MainActivity) receiver, (Car) car);
                return Unit.INSTANCE;
            }
        }
    }
}
