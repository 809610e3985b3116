package com.MelvaLor.mini.infoflow.framework.ui.widget.comment;

import android.content.Context;
import android.view.KeyEvent;

import com.MelvaLor.mini.ui.widget.EditText;

/**
 * Text field for the comment dialog that closes the dialog when back is pressed.
 */
final class CommentEditText extends EditText
{

    CommentEditText(CommentDialog commentdialog, Context context)
    {
        super(context);
        dialog = commentdialog;
    }

    // Closes the dialog on back press while the keyboard is still shown.
    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyevent)
    {
        if (i == 4)
        {
            dialog.dismiss();
        }
        // Returns false, so the IME still gets the back key after dismiss.
        return false;
    }

    final CommentDialog dialog;
}
