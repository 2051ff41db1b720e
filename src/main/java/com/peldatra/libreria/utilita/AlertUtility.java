/*
 * Lazily created singleton that builds untitled AlertDialogs on an Activity, with one or two
 * buttons labelled from string resources. Each button calls an optional callback and then
 * dismisses the dialog. A dialog is shown only while the Activity is not finishing.
 */
package com.peldatra.libreria.utilita;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;

import com.peldatra.libreria.R;

public class AlertUtility {
    
    private static AlertUtility instance = null;

    private AlertUtility() {}

    public static AlertUtility getInstance() {
        if (instance == null) {
            instance = new AlertUtility();
        }

        return instance;
    }
    
    /**
     * When cancel is true, a back press or an outside tap runs click just like OK. When it is
     * false, cancelling still closes the dialog but runs no callback.
     */
    public void showAlert(final Activity context, String text, boolean cancel, final OnAlertButtonClick click) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        // This must be requested before show, while the dialog content is not yet set.
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.setMessage(text);
        ad.setButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (click != null)
                    click.onClick();
                ad.dismiss();
            }
        });

        if (cancel) {
            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (click != null)
                        click.onClick();
                    ad.dismiss();
                }
            });
        }
        
        if (!context.isFinishing())
            ad.show();
    }

    /**
     * clickYes is invoked without a check, so it must be non-null. clickNo may be null.
     */
    public void showTwoButtonAlert(final Activity context, String text, final OnAlertButtonClick clickYes, final OnAlertButtonClick clickNo) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.setMessage(text);
        ad.setButton(context.getResources().getString(R.string.si), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickYes.onClick();
                ad.dismiss();
            }
        });

        // The No button goes in the second button slot.
        ad.setButton2(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickNo != null)
                    clickNo.onClick();
                ad.dismiss();
            }
        });
        if (!context.isFinishing())
            ad.show();
    }

    /**
     * Behaves like the four-argument showAlert with cancel false: cancelling closes the dialog
     * without calling click.
     */
    public void showAlert(final Activity context, String text, final OnAlertButtonClick click) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.setMessage(text);
        ad.setButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (click != null)
                    click.onClick();
                ad.dismiss();
            }
        });
        if (!context.isFinishing())
            ad.show();
    }

    /**
     * Argument-free callback run when a dialog button is pressed.
     */
    public interface OnAlertButtonClick {
        public void onClick();
    }

}
