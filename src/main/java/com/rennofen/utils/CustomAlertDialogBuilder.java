/*
 * Wraps AlertDialog.Builder so that title, message, icon and divider are drawn by a custom
 * inflated layout instead of the platform's own views. The constructor inflates the layout,
 * installs it with setView and looks up the child views. The overridden and added setters then
 * write straight into those views and return the builder for chaining. Colors are given as hex
 * strings parsed by Color.parseColor, which throws IllegalArgumentException on malformed input.
 */
package com.rennofen.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

/**
 * This class helps stylizing Alert Dialogs.
 */
public class CustomAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Root of the inflated layout. Every other field is a child looked up from it once in the
     * constructor.
     */
    private View mDialogView;
    private View mDivider;
    private ImageView mIcon;
    private TextView mMessage;
    private TextView mTitle;

    protected CustomAlertDialogBuilder(Context context) {
        super(context);

        // Inflated without a parent; setView then makes it the dialog's whole content, so the
        // builder's built-in title and message areas are not used.
        mDialogView = View.inflate(context, R.layout.custom_alert_dialog_layout, null);
        setView(mDialogView);

        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);

        // Message text is white below API 11 and dark grey (#494848) from API 11 on.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            mMessage.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mMessage.setTextColor(Color.parseColor("#494848"));
        }


        // to set the title color change the hex string
        if (android.os.Build.VERSION.SDK_INT < 11) {
            mTitle.setTextColor(Color.parseColor("#494848"));
            mDivider.setBackgroundColor(Color.parseColor("#F3832C"));
        } else {
            mTitle.setTextColor(Color.parseColor("#494848"));
            mDivider.setBackgroundColor(Color.parseColor("#F3832C"));
        }
    }

    /**
     * Each call appends another child to the customPanel FrameLayout, so calling it twice stacks
     * both views.
     */
    public CustomAlertDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        ((FrameLayout) mDialogView.findViewById(R.id.customPanel)).addView(customView);
        return this;
    }

    public CustomAlertDialogBuilder setDividerColor(String hex) {
        mDivider.setBackgroundColor(Color.parseColor(hex));
        return this;
    }






    @Override
    public CustomAlertDialogBuilder setIcon(int icon) {
        mIcon.setImageResource(icon);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setMessage(CharSequence text) {
        mMessage.setText(text);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setMessage(int textResId) {
        mMessage.setText(textResId);
        return this;
    }

    public CustomAlertDialogBuilder setMessageTextColor(String hex) {
        mMessage.setTextColor(Color.parseColor(hex));
        return this;
    }





    @Override
    public CustomAlertDialogBuilder setTitle(CharSequence text) {
        mTitle.setText(text);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setTitle(int textResId) {
        mTitle.setText(textResId);
        return this;
    }

    public CustomAlertDialogBuilder setTitleColor(String hex) {
        mTitle.setTextColor(Color.parseColor(hex));
        return this;
    }

    @Override
    public AlertDialog show() {
        // When no title text has been set (empty string), the whole topPanel is hidden so the
        // dialog shows no empty header.
        if (mTitle.getText().equals("")) {
            mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }
        return super.show();
    }
}
