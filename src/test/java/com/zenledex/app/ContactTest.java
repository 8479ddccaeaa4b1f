/*
 * Drives the contact screen through AppTestSupport: each test launches, switches to the contact
 * tab, fills fields by their hints and reads the outcome from the last toast, the form's text and
 * the messages the backend stub recorded.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact form and the WhatsApp greeting. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends AppTestSupport {
    /**
     * Picks the message box as the third EditText under the content view, so adding or reordering
     * fields ahead of it changes what this returns.
     */
    private EditText message() {
        return views(activity.binding.content, EditText.class).get(2);
    }

    @Test
    public void messageIsSentTheReplyToastedAndTheMessageCleared() {
        launch();
        click(activity.binding.navContact);
        // Submitting with every field empty is stopped in the app: the toast appears and the
        // stub's message list stays empty.
        click("Envoyer le message");
        assertEquals("Complétez le formulaire.", toast());
        assertTrue(BackendStub.messages.isEmpty());

        type("Nom complet", "Awa");
        type("Adresse email", "awa@example.cm");
        type("Votre message", "Un chauffeur pour samedi ?");
        click("Envoyer le message");
        assertEquals("Merci Awa, votre message a bien été reçu.", toast());
        assertEquals("", message().getText().toString());
        assertEquals("Un chauffeur pour samedi ?", BackendStub.messages.get(0).get("message"));
    }

    @Test
    public void rejectedMessageToastsTheServerReasonAndKeepsTheText() {
        launch();
        click(activity.binding.navContact);
        type("Nom complet", "Awa");
        type("Adresse email", "awa");
        type("Votre message", "Bonjour");
        click("Envoyer le message");
        // The toast carries the server's own rejection text, and the typed message stays so it can
        // be corrected.
        assertEquals("Adresse email invalide.", toast());
        assertEquals("Bonjour", message().getText().toString());
    }

    @Test
    public void whatsAppButtonOpensTheGreeting() {
        launch();
        click(activity.binding.navContact);
        click("Écrire sur WhatsApp");
        assertEquals("https://wa.me/237600000000?text=Bonjour%20Sunline%20Cars%2C%20je%20souhaite%20obtenir%20des%20informations.",
                nextStartedActivity().getDataString());
    }
}
