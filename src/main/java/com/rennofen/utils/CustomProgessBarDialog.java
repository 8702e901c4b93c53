/*
 * Shows a full-screen-dimmed progress dialog with a dotted progress bar, an optional rotating car
 * image and an optional message. A single Dialog instance lives in static fields, so every static
 * call works on the dialog created by the latest show. show builds the dialog, caches its child
 * views and the Context, then displays it. setMessage, showCarAnimation and cancel use that cached
 * state afterwards.
 */
package com.rennofen.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

/**
 * All state is static, so only the most recent dialog is tracked; show first closes an earlier one
 * still showing. setMessage, showCarAnimation and cancel act on it and throw NullPointerException if
 * show was never called.
 */
public class CustomProgessBarDialog extends Dialog {
    private static Dialog dialog;
    private static TextView txt;
    private static DotsProgressBar progressBar;
    private static ImageView ivCar;
    private static Context mContext;
    private static int flag = 1;
    /**
     * Read each time show runs, so setAnimation changes only dialogs shown after it is called.
     */
    private static boolean rotateEnabled = true;

    public CustomProgessBarDialog(Context context) {
        super(context);
    }

    public CustomProgessBarDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Custom Progress dialog Animation
     */
    private static Animation rotate_image() {
        // Loads the animation with the Context stored by show, so it depends on show having set
        // mContext.
        Animation rotate_image = AnimationUtils.loadAnimation(mContext, R.anim.rotate_car);
        rotate_image.reset();
        return rotate_image;
    }

    public static void setAnimation(boolean enable) {
        rotateEnabled = enable;
    }

    public static void setMessage(CharSequence _message) {
        // Null or empty text is ignored, leaving the current text and visibility as they are.
        // Non-empty text makes the view visible, even if show hid it.
        if (_message != null && _message.length() > 0) {
            txt.setVisibility(View.VISIBLE);
            txt.setText(_message);
            txt.invalidate();
        }
    }

    public static Dialog show(Context context, String title,
                              boolean indeterminate, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        mContext = context;
        // Closes the previous dialog before the static fields are overwritten, since nothing else
        // keeps a reference to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialog);
        txt = (TextView) dialog.findViewById(R.id.message);
        progressBar = (DotsProgressBar) dialog.findViewById(R.id.progressBar);
        // The bar is drawn with ten white dots.
        progressBar.setDotsCount(10);
        progressBar.setDotColor(Color.WHITE);
        ivCar = (ImageView) dialog.findViewById(R.id.iv_progressBar);
        if (rotateEnabled) {
            CustomProgessBarDialog.showCarAnimation();
        }
        // With a null or empty title, the message view starts hidden; a later setMessage with text
        // shows it again.
        if (title == null || title.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            // This local shadows the static txt but finds the same view, so both refer to the
            // message TextView.
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(title);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // getAttributes returns the same attributes object whose gravity was just set. Writing
        // them back with setAttributes applies both the centering and the 0.5 dim, and
        // FLAG_DIM_BEHIND turns the dimming on.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();


        return dialog;
    }

    public static void showCarAnimation() {
        Animation animation = CustomProgessBarDialog.rotate_image();
        ivCar.setAnimation(animation);

    }

    public static void cancel(Context context) {
        // Acts only while the tracked dialog is showing, so calling it again after the dialog is
        // gone does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }
}
