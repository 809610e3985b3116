package com.MelvaLor.mini.feature.webclient.dialog;

import android.content.Context;
import android.text.InputType;
import android.webkit.HttpAuthHandler;
import android.widget.TextView;

import com.MelvaLor.mini.ui.dialog.ActionListener;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.StandardDialog;
import com.ucweb.common.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the account and password a site's HTTP authentication wants; OK and cancel go to the
 * listeners.
 */
public final class HttpAuthDialog extends StandardDialog {
    /**
     * Taken once when the class loads, so every dialog uses the same id for its password field.
     */
    static final int ID_PASSWORD = IdGenerator.nextId();
    private final List<ActionListener> listeners = new ArrayList<>();
    private final String host;
    private boolean answered;

    public HttpAuthDialog(Context context, HttpAuthHandler handler, String host, String realm) {
        super(context);
        this.host = host;
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, 0);
        // Example: host example.com and realm Admin show "example.com : Admin"; a null or empty
        // realm shows the host alone.
        addButtonRow().addTextRow(host + (realm == null || realm.isEmpty() ? "" : " : " + realm), params);
        addButtonRow().addEditText(DialogBuilder.ID_CONTENT, "用户名");
        addButtonRow().addEditText(ID_PASSWORD, "密码");
        TextView password = (TextView) findViewById(ID_PASSWORD);
        // A variation only takes effect with its class, hence both flags.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addButtonRow().setVerticalButtons();
        setClickInterceptor((d, id) -> {
            if (id == DialogBuilder.ID_TITLE) {
                answer(true);
            } else if (id == DialogBuilder.ID_BUTTON_NEUTRAL) {
                answer(false);
            }
            return false;
        });
        setEventListener((d, event) -> {
            // This event answers as cancel; answer ignores it once a button has answered.
            if (event == 9507094) {
                answer(false);
            }
        });
    }

    public void addListener(ActionListener listener) {
        listeners.add(listener);
    }

    private void answer(boolean confirmed) {
        // Only the first answer counts, so a click followed by the event cannot reach the
        // listeners twice.
        if (answered) {
            return;
        }
        answered = true;
        // Fields are read at answer time; an empty field gives an empty string.
        String account = ((TextView) findViewById(DialogBuilder.ID_CONTENT)).getText().toString();
        String password = ((TextView) findViewById(ID_PASSWORD)).getText().toString();
        // Listeners hear in the order they were added; one added after the answer hears nothing.
        for (ActionListener listener : listeners) {
            if (confirmed) {
                listener.onConfirm(host, account, password);
            } else {
                listener.onCancel();
            }
        }
    }
}
