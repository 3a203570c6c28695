/*
 * Opens the feedback screen from a logged-in user center and checks two things. Submitting empty
 * input only shows a toast and keeps the screen open. Submitting text finishes the screen, and the
 * server's stored feedback then holds that text together with the user's mobile. The server is
 * started inside the test and stopped in finally, so it is stopped even when an assertion fails.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import static me.ele.youcai.supplier.bu.user.UserCenterScreens.click;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.openRow;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.toast;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.type;
import static me.ele.youcai.supplier.bu.user.UserCenterScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.bu.user.UserCenterScreens;
import stubs.server.SupplierServer;

/** J51: feedback from the user center. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            FeedbackActivity feedback = openRow(UserCenterScreens.open(server, "13800000001", "supplier123"),
                    R.id.user_center_feedback_ll);
            // The empty check shows its toast during the click itself, so toast() can read it
            // right afterwards.
            click(feedback, R.id.feedback_commit_tv);
            assertEquals(feedback.getString(R.string.feedback_empty), toast());
            assertFalse(feedback.isFinishing());
            type(feedback, R.id.feedback_input_et, "希望增加夜间配送时段");
            click(feedback, R.id.feedback_commit_tv);
            // Success is toasted only after the server answers, so the test waits for that toast
            // before checking that the screen is finishing.
            waitForToast(feedback.getString(R.string.feedback_sucess));
            assertTrue(feedback.isFinishing());
            String stored = server.snapshot("feedback");
            // The stored snapshot doubles as the failure message, so a mismatch shows exactly what
            // the server kept.
            assertTrue(stored, stored.contains("希望增加夜间配送时段") && stored.contains("13800000001"));
        } finally {
            server.stop();
        }
    }
}
