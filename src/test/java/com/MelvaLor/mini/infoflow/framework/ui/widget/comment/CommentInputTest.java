package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.feature.account.login.LoginWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommentInputTest {

    @Test
    public void theBarOpensTheDialogWhichKeepsItsDraftAndSendingSignedOutAsksForSignIn() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel is the bar's observer and needs the launcher's host context to open windows
        // such as the login window.
        CommentInputPanel panel = new CommentInputPanel();
        panel.bindEnvironment(launcher.hostContext);
        CommentInfo info = new CommentInfo();
        info.item = launcher.hostContext.getWindowBase().getTopWindow();
        info.windowId = 3;
        info.title = "http://feed.example/article?sm_article_id=77&dl_type=1";
        CommentBar bar = new CommentBar(launcher, info);
        bar.setObserver(panel);
        bar.setHint("Say something");

        bar.container.performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Say something", dialog.input.getHint().toString());
        dialog.input.setText("half a thought");
        // Dismissing does not drop what was typed; the next open of the bar shows the same draft.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        bar.container.performClick();
        CommentDialog reopened = (CommentDialog) ShadowDialog.getLatestDialog();
        assertEquals("half a thought", reopened.input.getText().toString());

        // Action 4 is EditorInfo.IME_ACTION_SEND. Signed out, sending closes the dialog and puts
        // the login window on top.
        reopened.onEditorAction(reopened.input, 4, null);
        ShadowLooper.idleMainLooper();
        assertFalse(reopened.isShowing());
        assertTrue(launcher.hostContext.getWindowBase().getTopWindow() instanceof LoginWindow);
    }
}
