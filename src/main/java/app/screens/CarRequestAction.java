/*
 * Small action bound to one car: kind 0 opens the car's detail screen, and any other kind opens
 * WhatsApp with a prefilled message naming the car and its daily price.
 */
package app.screens;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.Car;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CarRequestAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final Car car;
    public final int kind;

    public CarRequestAction(MainActivity mainActivity, Car car, int kind) {
        super(0);
        this.kind = kind;
        activity = mainActivity;
        this.car = car;
    }

    @Override
    public final Object invoke() {
        Car car = this.car;
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                MainActivity.showCarDetail(mainActivity, car);
                return Unit.INSTANCE;
            default:
                // Name and price are concatenated as returned by the car, with no extra
                // formatting.
                String message = "Bonjour Sahel Auto, je suis int\u00e9ress\u00e9 par la " + car.getName() + " \u00e0 "
                        + car.getPrice() + " par jour.";
                MainActivity.openWhatsApp(mainActivity, message);
                return Unit.INSTANCE;
        }
    }
}
