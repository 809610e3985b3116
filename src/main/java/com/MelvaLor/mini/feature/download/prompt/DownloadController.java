/*
 * Routes host messages for the download feature. It opens and closes the download panel and the
 * task dialog on the window stack, starts downloads directly, and prepares the download prompt for
 * a new DownloadInfo. For the prompt it stores the activity and info on the single SharedState
 * task and works out whether a file name or extension is known. It then either shows the prompt at
 * once or first requests the url so HeadRequestCallback can fill in type and size. Host view
 * callbacks are forwarded to the panel's event listener only while a panel exists.
 */
package com.MelvaLor.mini.feature.download.prompt;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.controller.BaseController;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.feature.download.dialog.TaskDialogParams;
import com.MelvaLor.mini.feature.download.info.DownloadInfo;
import com.MelvaLor.mini.services.network.HttpClientProvider;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.MelvaLor.mini.ui.widget.AbstractWindow;
import com.uc.common.util.text.StringUtils;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadRequestBuilder;
import com.uc.quark.DownloadRequest;
import com.ucweb.download.util.ContentDispositionParser;

import java.lang.ref.WeakReference;

import okhttp3.Request;

public class DownloadController extends BaseController {
    /**
     * Null while no panel is open; MESSAGE_ID_23 clears it and ensurePanel replaces it.
     */
    private DownloadPanel panel;
    /**
     * Set on MESSAGE_ID_210 and cleared on MESSAGE_ID_211, so a close request pops a window only
     * while a dialog is tracked.
     */
    private TaskDialogView taskDialog;

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final void bindEnvironment(HostContext env) {
        super.bindEnvironment(env);
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final Object onMessageResult(int id, Message msg) {
        return null;
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final void handleMessage(int id, Message message) {
        if (id == MessageIds.MESSAGE_ID_22) {
            if (message != null && message.obj instanceof Integer) {
                ((Integer) message.obj).intValue();
            }
            // Shows the panel unless it is already the top window.
            ensurePanel();
        } else if (id == MessageIds.MESSAGE_ID_23) {
            getWindowStack().popWindow(true);
            // The panel is reset and dropped after the pop, so the next open builds a fresh one
            // instead of reusing it.
            if (this.panel != null) {
                this.panel.reset();
                this.panel = null;
            }
        } else if (id == MessageIds.MESSAGE_ID_120) {
            if (message.obj instanceof DownloadInfo) {
                Activity activity = this.activity;
                DownloadInfo info = (DownloadInfo) message.obj;
                // Each MESSAGE_ID_120 replaces the activity and info on the one shared task.
                // HeadRequestCallback and the prompt later read these same fields. The weak
                // reference does not keep the activity alive.
                SharedState.task.activityRef = new WeakReference<>(activity);
                SharedState.task.info = info;
                DownloadPromptTask task = SharedState.task;
                // Continues only while the activity is still reachable and the url is non-empty
                // and contains "http"; otherwise the message is dropped without feedback.
                if (task.activityRef != null && task.activityRef.get() != null && task.info != null
                        && !StringUtils.isEmpty(task.info.url) && task.info.url.contains("http")) {
                    String url = task.info.url;
                    String disposition = task.info.fileName;
                    String mimeType = task.info.mimeType;
                    String fileName;
                    if (disposition != null) {
                        // The stored fileName field is parsed as a Content-Disposition value for
                        // its filename parameter; a null result falls through to the url fallback
                        // below.
                        fileName = ContentDispositionParser.parseFilenameParam(disposition);
                        if (fileName != null) {
                            if (!TextUtils.isEmpty(fileName) && fileName.contains("attachment")) {
                                // Keeps only the text after the last "attachment", which is 10
                                // characters long. For example, "attachmentreport.pdf" becomes
                                // "report.pdf".
                                fileName = fileName.substring(fileName.lastIndexOf("attachment") + 10, fileName.length());
                            }
                            // Strips any directory part: "dir/a.zip" gives nameStart 4 and the
                            // name "a.zip". Without a slash nameStart is 0 and the name is kept
                            // whole.
                            int nameStart = fileName.lastIndexOf('/') + 1;
                            if (nameStart > 0) {
                                fileName = fileName.substring(nameStart);
                            }
                        }
                    } else {
                        fileName = null;
                    }
                    // Fall back to the last path segment of the url, without its query
                    if (fileName == null) {
                        String decodedUrl = Uri.decode(url);
                        if (decodedUrl != null) {
                            int queryStart = decodedUrl.indexOf('?');
                            if (queryStart > 0) {
                                decodedUrl = decodedUrl.substring(0, queryStart);
                            }
                            if (!decodedUrl.endsWith("/")) {
                                int nameStart = decodedUrl.lastIndexOf('/') + 1;
                                if (nameStart > 0) {
                                    fileName = decodedUrl.substring(nameStart);
                                }
                            }
                        }
                    }
                    String extension;
                    // Only a name without a dot, or no name at all (checked as "downloadfile"),
                    // looks up an extension from the mime type. A null lookup leaves extension
                    // null.
                    if ((fileName == null ? "downloadfile" : fileName).lastIndexOf('.') < 0 && mimeType != null) {
                        extension = ContentDispositionParser.getExtensionForMimeType(mimeType);
                        if (extension != null) {
                            extension = "." + extension;
                        }
                    } else {
                        extension = null;
                    }
                    // Without any type information, request the url first to read its headers
                    if (TextUtils.isEmpty(extension) && StringUtils.isEmpty(task.info.fileName)
                            && StringUtils.isEmpty(task.info.mimeType)) {
                        Request.Builder builder;
                        try {
                            // OkHttp throws here for a malformed url; that case shows a toast and
                            // ends handling of the message.
                            builder = new Request.Builder().url(task.info.url);
                        } catch (Exception e) {
                            ToastManager.getInstance().showToast(ThemeDrawables.themeStringById(R.string.download_invalid_url), 1);
                            return;
                        }
                        Request request = builder.build();
                        // The call runs asynchronously. HeadRequestCallback stores the response
                        // type, final url and length in task.info and then schedules the prompt,
                        // or schedules its failure runnable.
                        HttpClientProvider.getClient().newCall(request).enqueue(new HeadRequestCallback(task));
                    } else {
                        // Type information is already known, so the prompt is shown without a
                        // network round trip.
                        task.showPrompt();
                    }
                }
            }
        } else if (id == MessageIds.MESSAGE_ID_121) {
            // The action toast appears only when no panel is open; its action is handled by
            // OpenPanelAction.
            if (this.panel == null) {
                ToastManager.getInstance().showActionToast(ThemeDrawables.themeStringById(R.string.download_added_prompt), ThemeDrawables.themeStringById(R.string.download_view_action), new OpenPanelAction(this));
            }
        } else if (id == MessageIds.MESSAGE_ID_24) {
            if (message.obj instanceof Integer) {
                int count = (Integer) message.obj;
                if (this.panel != null) {
                    // Applies the count carried by the message to an open panel and refreshes it;
                    // with no panel the count is ignored.
                    this.panel.setCount(count, true);
                    this.panel.refresh();
                }
            }
        } else if (MessageIds.MESSAGE_ID_210 == id) {
            if (message.obj != null && (message.obj instanceof TaskDialogParams)) {
                TaskDialogParams param = (TaskDialogParams) message.obj;
                // The dialog gets its own presenter over the same window stack and is tracked in
                // taskDialog so MESSAGE_ID_211 can close it.
                this.taskDialog = new TaskDialogView(this.activity, param);
                DownloadPresenter presenter = new DownloadPresenter(this.taskDialog, getWindowStack());
                this.taskDialog.setPresenter(presenter);
                getWindowStack().pushWindow(this.taskDialog, true);
            }
        } else if (MessageIds.MESSAGE_ID_211 == id) {
            // The pop is animated unless the message carries Boolean false.
            boolean animation = true;
            if (message.obj != null && (message.obj instanceof Boolean)) {
                animation = ((Boolean) message.obj).booleanValue();
            }
            if (this.taskDialog != null) {
                // The reference is cleared before popping, so a second close request finds nothing
                // and pops nothing.
                this.taskDialog = null;
                getWindowStack().popWindow(animation);
            }
        } else if (MessageIds.MESSAGE_ID_25 != id) {
        } else {
            // Reached only for MESSAGE_ID_25, because every id not matched above ends in the empty
            // branch. It starts the download at once without the prompt, named by the info's title
            // and not limited to Wi-Fi, then shows the panel.
            if (message.obj instanceof DownloadInfo) {
                DownloadInfo info = (DownloadInfo) message.obj;
                DownloadRequestBuilder param2 = new DownloadRequestBuilder();
                param2.url = info.url;
                param2.fileName = info.title;
                param2.wifiOnly = false;
                DownloadManager.getInstance().create(param2.build()).start();
                ensurePanel();
            }
        }
    }

    /**
     * Returns null and changes nothing when WindowTracker reports the current panel as the top
     * window. Otherwise it builds a new panel with its own presenter, enables animation and swipe,
     * refreshes it, pushes it and returns it.
     */
    private AbstractWindow ensurePanel() {
        if (this.panel != null && WindowTracker.getInstance().getTopWindow() == this.panel) {
            return null;
        }
        // An earlier panel that is not on top is replaced, not reused.
        this.panel = new DownloadPanel(this.activity);
        DownloadPresenter presenter = new DownloadPresenter(this.panel, getWindowStack());
        this.panel.setPresenter(presenter);
        this.panel.setAnimated(true);
        this.panel.setEnableSwipeGesture(true);
        this.panel.refresh();
        getWindowStack().pushWindow(this.panel, false);
        return this.panel;
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final void onMessageSent(int id, Message msg) {
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final void setPreviewMode(boolean inPreview) {
        // Forwards to the panel's event listener only while a panel exists; with no panel the call
        // does nothing.
        if (this.panel != null) {
            this.panel.eventListener.setPreviewMode(inPreview);
        }
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final View wrapView(View view) {
        if (this.panel != null) {
            // Returns null when no panel is open.
            return this.panel.eventListener.wrapView(view);
        }
        return null;
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final void onEntryChanged(HistoryEntry entry, byte eventCode) {
        if (this.panel != null) {
            this.panel.eventListener.onEntryChanged(entry, eventCode);
        }
    }

    @Override // com.MelvaLor.mini.base.controller.BaseController
    public final boolean onKeyEvent(HistoryEntry entry, int keyCode, KeyEvent event) {
        if (this.panel != null) {
            // Passes the panel itself as the entry argument instead of the received entry. With no
            // panel it returns false, so the key stays unhandled.
            return this.panel.eventListener.onKeyEvent(this.panel, keyCode, event);
        }
        return false;
    }
}
