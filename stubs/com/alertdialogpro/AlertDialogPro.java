/*
 * Stand-in for AlertDialogPro, which no package registry serves. Its Builder hands every call on
 * to the platform AlertDialog.Builder, so dialogs look like the platform's own.
 */
package com.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogPro {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
