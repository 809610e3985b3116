package com.MelvaLor.mini.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.mini.MainActivity;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.feature.webclient.BrowserWindow;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the WebView's client and chrome client by hand and answers their dialogs through the
 * latest dialog's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewClientsTest {
    private MainActivity activity;
    private BrowserWindow window;
    private WebView web;
    private WebViewClient client;
    private WebChromeClient chrome;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        window = (BrowserWindow) activity.hostContext.getWindowBase().getRootWindow2();
        // Opening a page creates the WebView and its clients.
        MessageSender.getInstance().sendWithObject(MessageIds.MSG_OPEN_URL, "https://site.example/");
        ShadowLooper.idleMainLooper();
        web = window.getWebView().webView;
        client = shadowOf(web).getWebViewClient();
        chrome = shadowOf(web).getWebChromeClient();
    }

    /**
     * In these dialogs ID_TITLE is the button that accepts and ID_BUTTON_NEUTRAL the one that
     * declines, as the recorded answers show. Idling afterwards delivers the answer.
     */
    private static void click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * One helper serves alert, confirm and prompt: a JsPromptResult that records the name, :ok or
     * :no, and for a prompt the entered text. A cancelled result records nothing here.
     */
    private JsResult result(String name) {
        return new JsPromptResult(r -> answers.add(name + (r.getResult() ? ":ok" : ":no")
                + (r instanceof JsPromptResult && ((JsPromptResult) r).getStringResult() != null ? ":" + ((JsPromptResult) r).getStringResult() : "")));
    }

    /** Other schemes go to their app, ext: to its handler, web links to the page; a finished page gets the bridge; a failed one keeps its place (the encrypted error page is not decoded). */
    @Test
    public void linksAreRoutedTheBridgeIsInjectedAndAFailedLoadKeepsThePage() {
        // A tel: link is handed to another app through an activity start, and the page does not
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), call.getData());
        // An ext: link in its query form is also taken by its handler.
        assertTrue(client.shouldOverrideUrlLoading(web, "ext:switch_main_tab?tab_name=home"));
        // A plain web link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://site.example/next"));

        client.onPageFinished(web, "https://site.example/");
        // The injected bridge defines ucapi.invoke.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("f.ucapi.invoke=function"));

        client.onReceivedError(web, -2, "host lookup", "https://site.example/");
        // The failed load gets no substitute page, and the last loaded URL stays the page's own.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
        assertEquals("https://site.example/", shadowOf(web).getLastLoadedUrl());
    }

    /** The certificate warning, the site's sign-in and the location prompt pass the user's answer to the page. */
    @Test
    public void sslAuthAndLocationPromptsAnswerThePage() {
        // Only proceed is recorded, so the entry in answers shows the accept button chose it.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("ssl:proceed");
            }
        }, null);
        click(DialogBuilder.ID_TITLE);

        client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add("auth:" + username + "/" + password);
            }
        }, "site.example", "members");
        ShadowLooper.idleMainLooper();
        Dialog auth = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(auth.getWindow().getDecorView(), fields);
        // The sign-in dialog's first field takes the user name and the second the password, in
        // view order.
        fields.get(0).setText("ann");
        fields.get(1).setText("secret");
        click(DialogBuilder.ID_TITLE);

        chrome.onGeolocationPermissionsShowPrompt("https://site.example", (origin, allow, retain) -> answers.add("geo:" + origin + ":" + allow));
        // Declining sends allow=false for the prompt's origin.
        click(DialogBuilder.ID_BUTTON_NEUTRAL);

        // One entry per prompt, in the order the prompts were answered.
        assertEquals("[ssl:proceed, auth:ann/secret, geo:https://site.example:false]", answers.toString());
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /** alert, confirm and prompt answer the page; the fourth dialog of one host within 3 s is cancelled with a toast, and so is the next. */
    @Test
    public void jsDialogsAnswerThePageAndAFloodIsCancelled() {
        String url = "https://site.example/";
        assertTrue(chrome.onJsAlert(web, url, "hello", result("alert")));
        click(DialogBuilder.ID_TITLE);
        JsResult confirm = result("confirm");
        chrome.onJsConfirm(web, url, "sure?", confirm);
        click(DialogBuilder.ID_BUTTON_NEUTRAL);
        chrome.onJsPrompt(web, url, "name?", "bob", (JsPromptResult) result("prompt"));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(DialogBuilder.ID_CONTENT)).setText("ann");
        click(DialogBuilder.ID_TITLE);
        JsResult flood = result("flood");
        JsResult next = result("next");
        // The fourth dialog from this host within 3 s is cancelled and toasts string n9 instead of
        // showing.
        chrome.onJsAlert(web, url, "again", flood);
        assertEquals(activity.getString(com.MelvaLor.mini.R.string.n9), ShadowToast.getTextOfLatestToast());
        // The fifth is cancelled as well, so answers still holds only the alert and the prompt.
        chrome.onJsAlert(web, url, "and again", next);
        assertEquals("[alert:ok, prompt:ok:ann]", answers.toString());
        // Robolectric's JsResult only records a cancel
        assertTrue(shadowOf(confirm).wasCancelled() && shadowOf(flood).wasCancelled() && shadowOf(next).wasCancelled());
    }

    /** A page's popup opens in a new browser window on top; the file chooser's pick goes back to the page. */
    @Test
    public void popupOpensANewWindowAndTheFileChooserAnswersThePage() {
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // The transport travels in the message, and onCreateWindow fills it with the new window's
        // WebView.
        Message created = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chrome.onCreateWindow(web, false, true, created));
        // The popup becomes the current window, on top of the first one.
        BrowserWindow popup = (BrowserWindow) activity.hostContext.getWindowBase().getCurrentWindow();
        assertTrue(popup != window);
        assertSame(popup.getWebView().webView, transport.getWebView());

        List<Uri[]> picked = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // picked::add serves as the page's callback, receiving the chosen URIs.
        assertTrue(chrome.onShowFileChooser(web, picked::add, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser's result returns through the activity and reaches the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertEquals("content://pics/1", picked.get(0)[0].toString());
    }
}
