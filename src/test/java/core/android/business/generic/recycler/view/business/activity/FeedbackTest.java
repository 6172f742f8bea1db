package core.android.business.generic.recycler.view.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void device() {
        Servers.device();
    }

    private static Activity openFromDrawer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpDispatcher.dispatchJump(207, home, null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
    }

    private static List<String> topics(Activity feedback) {
        ListView list = feedback.findViewById(ViewIds.feedback_listview);
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.feedback_item_titles);
            if (title != null) {
                topics.add(title.getText() + " | "
                        + ((TextView) list.getChildAt(i).findViewById(ViewIds.feedback_item_explain)).getText());
            }
        }
        return topics;
    }

    /** Taps a topic and opens the form it starts. */
    private static Activity submitForm(Activity feedback, String topic) {
        ListView list = feedback.findViewById(ViewIds.feedback_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.feedback_item_titles);
            if (title != null && topic.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult form = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(FeedbackSubmitActivity.class.getName(), form.intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackSubmitActivity.class, form.intent).setup().get();
    }

    @Test
    public void drawerEntrySendsATopicWithEmailAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", "com.example"));
        Activity feedback = openFromDrawer();
        Screens.draw(feedback, "feedback");
        assertEquals(Arrays.asList("About the apps | Problems with an app in the market",
                "About the design | How the market looks and works",
                "Bug report | Something does not work",
                "Slow speed | Pages or downloads are slow",
                "Suggestions | Ideas to make the market better",
                "Others | Ideas to make the market better"), topics(feedback));

        Activity form = submitForm(feedback, "Bug report");
        EditText email = form.findViewById(ViewIds.feedback_submit_mail_edt);
        EditText text = form.findViewById(ViewIds.feedback_submit_feedback_edt);
        TextView submit = form.findViewById(ViewIds.feedback_submit_btn);
        assertEquals("reader@example.com", email.getText().toString());
        assertFalse(submit.isEnabled());
        text.setText("The list stops at page 2");
        assertTrue(submit.isEnabled());
        email.setText("");
        assertFalse(submit.isEnabled());
        email.setText("me@example.com");
        assertTrue(submit.isEnabled());
        Screens.draw(form, "feedback_submit");

        int before = Servers.market.feedback().size();
        submit.performClick();
        assertTrue(form.isFinishing());
        Servers.waitFor(() -> "Thank you for your feedback".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> sent = Servers.market.feedback().get(before);
        assertEquals("Bug report", sent.get("subject"));
        assertEquals("me@example.com", sent.get("contact"));
        assertEquals("The list stops at page 2", sent.get("content"));
        assertEquals("0123456789abcdef", sent.get("device_id"));

        // the form's result closes the topics too
        shadowOf(feedback).receiveResult(new Intent(feedback, FeedbackSubmitActivity.class), shadowOf(form).getResultCode(), null);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackTheServerRefusesSaysItWasNotSent() throws Exception {
        Activity form = submitForm(openFromDrawer(), "Slow speed");
        ((EditText) form.findViewById(ViewIds.feedback_submit_mail_edt)).setText("me@example.com");
        ((EditText) form.findViewById(ViewIds.feedback_submit_feedback_edt)).setText("   ");
        int before = Servers.market.feedback().size();
        form.findViewById(ViewIds.feedback_submit_btn).performClick();
        Servers.waitFor(() -> "Your feedback could not be sent".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, Servers.market.feedback().size());
    }
}
