package com.MelvaLor.mini.feature.account.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.mini.ui.widget.AbstractWindow;

/**
 * The sign-in window: account, password and the sign-in button.
 */
public final class LoginWindow extends AbstractWindow {
    final EditText accountView;
    final EditText passwordView;
    final TextView loginButton;

    public LoginWindow(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 24 dp in pixels: 48 px at density 2.0. The cast drops any fraction.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("登录");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        column.addView(title);
        accountView = new EditText(context);
        accountView.setHint("账号");
        accountView.setSingleLine();
        column.addView(accountView);
        passwordView = new EditText(context);
        passwordView.setHint("密码");
        passwordView.setSingleLine();
        // The password variation only masks the typed text together with the text class.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        column.addView(passwordView);
        loginButton = new TextView(context);
        loginButton.setText("登录");
        loginButton.setTextColor(0xFF1E88E5);
        // Half the padding above and below: 24 px each at density 2.0, giving the button a taller
        // touch area.
        loginButton.setPadding(0, pad / 2, 0, pad / 2);
        column.addView(loginButton);
        addView(column);
    }
}
