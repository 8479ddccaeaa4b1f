/*
 * The screens the activity can show; FleetLoadCallback compares it with currentScreen.
 */
package app.screens;

public enum Screen {
    HOME,
    FLEET,
    BOOKINGS,
    CONTACT,
    DETAIL,
    PAYMENT;

    private Screen() {
    }
}
