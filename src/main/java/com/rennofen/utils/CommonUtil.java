/*
 * Shows the app's standard alert dialogs through CustomAlertDialogBuilder and checks network
 * connectivity, all against the Context passed to the constructor. Each dialog method builds a
 * fresh non-cancelable builder, sets text, a single button and the title/divider colors, then
 * shows it at once. Two of the dialogs send the user to a system settings screen when the button
 * is tapped.
 */
package com.rennofen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.rennofen.R;

public class CommonUtil {

    /**
     * Used both to build dialogs and to start settings activities, so it must be able to host a
     * dialog and launch activities.
     */
    private Context _context;

    public CommonUtil(Context _context) {
        this._context = _context;
    }

    /**
     * Sets no title, so the builder's show hides the dialog's top panel.
     */
    public void showErrorDialog() {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(_context);
        alert.setMessage(
                "Connection timed out! Internet Elves are busy working to " +
                        "fix the issue").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.dismiss();
                    }
                });
        if (Build.VERSION.SDK_INT < 11) {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        } else {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        }
        alert.show();

    }

    /**
     * The icon depends on isSuccess: true shows the success drawable, false the fail drawable, and
     * null shows no icon at all.
     */
    public void showCustomDialog(String title, String message, Boolean isSuccess) {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(_context);

        if (isSuccess != null)
            alert.setIcon(isSuccess ? R.drawable.success : R.drawable.fail);

        alert.setTitle(title);
        alert.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.dismiss();
                    }
                });

        if (Build.VERSION.SDK_INT < 11) {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        } else {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        }
        alert.show();
    }

    public void showNetworkErrorDialog() {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(_context);
        alert.setTitle("No Internet");
        alert.setMessage("You do not seem to be connected to the Internet."
                + "Please check your Settings and try again").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Closes the dialog before opening the general system settings screen, so the
                    // user returns to the underlying screen afterwards.
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.dismiss();
                        _context.startActivity(
                                new Intent(
                                        Settings.ACTION_SETTINGS));
                    }
                });
        if (Build.VERSION.SDK_INT < 11) {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        } else {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        }
        alert.show();
    }

    /**
     * Walks every network the ConnectivityManager reports and returns true at the first one in
     * state CONNECTED. It returns false when the service is unavailable, the array is null or
     * empty, or no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = null;
        connectivity = (ConnectivityManager) _context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;

    }


    public void showLocationServicesAlertDialog() {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(_context);
        alert.setTitle("No Location Access");
        alert.setMessage("Please allow Rennofen to access your location. Turn " +
                "it ON from Location services")
                .setCancelable(false).setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    // The single button is labelled Settings and leads straight to the
                    // location-source settings screen rather than only closing.
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.dismiss();
                        _context.startActivity(
                                new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                });
        if (Build.VERSION.SDK_INT < 11) {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        } else {
            alert.setTitleColor("#494848");
            alert.setDividerColor("#F3832C");
        }
        alert.show();
    }

    /**
     * Only null and the zero-length string count as empty. A string of spaces such as " " returns
     * false.
     */
    public static boolean isEmpty(String src) {
        return src == null || "".equals(src);
    }
}
