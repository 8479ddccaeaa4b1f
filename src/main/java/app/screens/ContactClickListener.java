/*
 * Handles clicks on the navigation and contact entries. Every kind first plays the press-down
 * animation on the clicked view, then switches screens: home, fleet, bookings, or, for any other
 * kind, the contact screen. The contact screen is built here. showScreen switches the header
 * first, then a column gets a title, an intro text, three input fields and two buttons, and
 * showScrollableContent places it last.
 */
package app.screens;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenledex.app.MainActivity;

/** Navigation click handler; {@code kind} selects home, fleet, bookings or the contact screen. */
public final class ContactClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ContactClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

        @Override
    public final void onClick(View it) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            // Kinds 0 to 2 only delegate to the activity's ready-made screen methods.
            case 0:
                MainActivity.animatePressDown(it);
                activity.showHome();
                break;
            case 1:
                MainActivity.animatePressDown(it);
                activity.showFleet();
                break;
            case 2:
                MainActivity.animatePressDown(it);
                activity.showBookings();
                break;
            default:
                MainActivity.animatePressDown(it);
                // The contact screen has no method of its own, so its whole layout is built inline
                // from the activity's view factory helpers.
                activity.showScreen(Screen.CONTACT, "Nous contacter", "Une équipe disponible à Douala");
                LinearLayout layout = activity.createColumn();
                layout.addView(activity.createTitle("Parlons de votre trajet", 28.0f));
                layout.addView(activity.createBodyText("Une demande particulière, un chauffeur ou une location longue durée ? Écrivez-nous."));
                EditText name = activity.createInputField("Nom complet");
                EditText email = activity.createInputField("Adresse email");
                // The email field gets an email input type, so the keyboard is suited to
                // addresses.
                email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                EditText message = activity.createInputField("Votre message");
                // At least five lines, with text at the top, make the message box a multi-line
                // area and not a single centered line.
                message.setMinLines(5);
                message.setGravity(Gravity.TOP);
                // Each margin is set before its view is added; values are in dp, 22 above the
                // first field and 10 between fields.
                activity.setMarginsDp(name, 0, 22, 0, 0);
                layout.addView(name);
                activity.setMarginsDp(email, 0, 10, 0, 0);
                layout.addView(email);
                activity.setMarginsDp(message, 0, 10, 0, 0);
                layout.addView(message);
                // The submit action captures all three fields and the activity, so it can read the
                // form when the button is tapped.
                Button send = activity.createPrimaryButton("Envoyer le message", new ContactFormSubmitLambda(name, email, message, activity, 0));
                activity.setMarginsDp(send, 0, 18, 0, 0);
                layout.addView(send);
                // Kind 3 opens WhatsApp with the preset greeting, as an alternative to the form.
                Button whatsApp = activity.createOutlinedButton("Écrire sur WhatsApp", new ContactAction(activity, 3));
                // The 30 dp bottom margin leaves space under the last button at the end of the
                // scroll.
                activity.setMarginsDp(whatsApp, 0, 10, 0, 30);
                layout.addView(whatsApp);
                activity.showScrollableContent(layout);
                break;
        }
    }
}
