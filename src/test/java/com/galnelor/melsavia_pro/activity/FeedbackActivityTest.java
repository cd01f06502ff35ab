/*
 * Drives the feedback screen against LocalServer. Its shake switch is toggled and read back from
 * stored config, and its log row uploads the band log line written by LogUtil. Success is detected
 * from the toast text. The uploaded file's link is taken from the HttpLogUtils log lines and
 * downloaded to compare its content. The second test empties the log folder first so the row takes
 * its not-found path.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Environment;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.dao.UserConfigDAO;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The shake switch is kept in the settings; the log row sends today's band log to the server. */
    @Test
    public void shakeSwitchIsKeptAndLogUploadReachesServer() throws Exception {
        // Called before any request so LocalServer is running; the returned URL is not needed
        // here.
        LocalServer.url();
        // This user id appears again in the uploaded name checked at the end.
        UserConfig.getInstance().setNewUID(100123);
        V3_userConfig.getInstance().setBleFlag(true);
        LogUtil.writeBleUpData2SD("band log line");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        feedback.findViewById(R.id.check_switch_view).performClick();
        // The in-memory flag is cleared and then reloaded from storage, so a true result proves
        // the tap stored the setting and did not just set the field.
        UserConfig.getInstance().setShakeBug(false);
        UserConfigDAO.readUserConfig(feedback, UserConfig.getInstance());
        assertTrue(UserConfig.getInstance().isShakeBug());
        feedback.findViewById(R.id.check_switch_view).performClick();
        assertFalse(UserConfig.getInstance().isShakeBug());

        feedback.findViewById(R.id.feed_blue_log).performClick();
        final String done = feedback.getString(R.string.upload_successed);
        // Polls until the success toast appears, leaving LocalServer.await to wait for the
        // server's reply.
        LocalServer.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        String reply = "";
        // The last logged line that mentions log/upload wins, so a later reply overrides an
        // earlier one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpLogUtils")) {
            if (item.msg.contains("log/upload")) reply = item.msg;
        }
        // Takes the first quoted http URL in that line.
        Matcher url = Pattern.compile("\"(http[^\"]+)\"").matcher(reply);
        assertTrue(reply, url.find());
        try (InputStream in = new URL(url.group(1)).openStream()) {
            // With \A as the delimiter, next() returns the whole stream, which must end with the
            // line written above plus a newline.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().endsWith("band log line\n"));
        }
        // The uploaded name must carry the user id followed by _2006_.
        assertTrue(reply, reply.contains("100123_2006_"));
    }

    /** With no log folder yet, the log row says that no file was found and closes its spinner. */
    @Test
    public void logUploadWithoutLogFolderSaysNotFound() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + LogUtil.BLE_LOG_DIR);
        File[] logs = dir.listFiles();
        // Files are deleted first because File.delete fails on a folder that still has contents.
        for (int i = 0; logs != null && i < logs.length; i++) logs[i].delete();
        dir.delete();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feed_blue_log).performClick();
        // The toast is checked with no idling, so the not-found path must run directly on the
        // click.
        assertEquals(feedback.getString(R.string.file_not_find), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
