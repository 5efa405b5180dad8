/*
 * Robolectric tests for the document and payment screens, run against the server stub. The first
 * test checks three things about DocumentActivity: it lists the required documents, it hides its
 * list when the token is rejected, and with no documents required it records the upload state and
 * moves on to MainDrawerActivity. The second test drives PaymentActivity through failing replies
 * and then a successful change of default card.
 */
package com.jalnoria.eber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.boon.user.R;
import com.jalnoria.eber.server.ApiServerStub;
import com.jalnoria.eber.utils.AppPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentPaymentTest {
    @Test
    public void documentsListedOrSkipped() throws Exception {
        ApiServerStub stub = ApiServerStub.start();
        AppPreferences preferences = AppTestHelper.signIn("9876543210");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A signed-in MainActivity starts DocumentActivity; building it from that intent keeps any
        // extras MainActivity sent.
        ListView list = Robolectric.buildActivity(DocumentActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.lvItems);
        AppTestHelper.waitUntil(() -> list.getCount() == 1);
        assertEquals("ID proof", list.getItemAtPosition(0).toString());

        // The stub does not accept this token, so the request fails and the list is hidden rather
        // than filled.
        preferences.putAccessToken("wrong");
        ListView failed = Robolectric.buildActivity(DocumentActivity.class).setup().get().findViewById(R.id.lvItems);
        AppTestHelper.waitUntil(() -> failed.getVisibility() == View.GONE);

        stub.requiredDocuments.clear();
        // A second user signs in over the first in the same preferences file, so preferences still
        // reads what the activity writes.
        AppTestHelper.signIn("9876543211");
        Activity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AppTestHelper.waitUntil(activity::isFinishing);
        assertEquals(1, preferences.getDocumentUploadState());
        assertEquals(MainDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A server error, an unreadable reply: the progress closes.
        stub.replies.addAll(List.of(500, "x"));
        for (int i = 0; i < 2; i++) {
            // Each new activity sends one request, and that request takes the next queued reply.
            Robolectric.buildActivity(DocumentActivity.class).setup();
            AppTestHelper.waitForProgressClosed();
        }
    }

    @Test
    public void pickedCardBecomesOnlyDefault() throws Exception {
        ApiServerStub stub = ApiServerStub.start();
        AppTestHelper.signIn("9876543210");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("is_from_invoice", true)).setup().get();
        AppTestHelper.waitUntil(() -> activity.cards.size() == 2);
        ListView list = activity.findViewById(R.id.lvItems);
        // A refusal, a server error, an unreadable reply; two are told.
        stub.replies.addAll(List.of("{}", 500, "x"));
        for (int i = 0; i < 3; i++) {
            // Position 1 is the second card, which holds no default mark yet.
            shadowOf(list).performItemClick(1);
            AppTestHelper.waitForProgressClosed();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        // The queue is empty now, so this click gets the stub's normal reply and succeeds.
        shadowOf(list).performItemClick(1);
        AppTestHelper.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[**** 4242, **** 5556 \u2713]", activity.cards.toString());
        JSONArray cards = stub.users.get("u1").getJSONArray("cards");
        // With is_default 0 or 1, a difference of 1 means the second card is the default and the
        // first is not.
        assertEquals(1, cards.getJSONObject(1).getInt("is_default") - cards.getJSONObject(0).getInt("is_default"));
    }
}
