/*
 * Checkbox-list dialog built from (label, checked) pairs that reports to an optional OnItemClicked
 * listener. Each toggle reports its index, OK reports every pair with its checked state, and
 * Cancel reports a dismissal. The checked states live in listaBoolean, which changes only on OK,
 * so a later show starts from the last confirmed state. The listener is read at each event, so it
 * can be set before or after show.
 */
package com.peldatra.libreria.utilita;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Pair;
import android.widget.ListView;

import com.peldatra.libreria.R;

import java.util.LinkedList;

public class MultiChoiceDialog implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

    private Activity activity;
    private OnItemClicked onItemClicked;
    private String titolo;

    private String[] listaString;
    private boolean[] listaBoolean;

    /**
     * Pairs are copied into parallel arrays by index. A null Boolean in a pair fails on unboxing.
     */
    public MultiChoiceDialog(Activity activity, LinkedList<Pair<String, Boolean>> lista, String titolo) {
        this.activity = activity;
        this.titolo = titolo;

        listaString = new String[lista.size()];
        listaBoolean = new boolean[lista.size()];
        for (int i = 0; i < lista.size(); i++) {
            listaString[i] = lista.get(i).first;
            listaBoolean[i] = lista.get(i).second;
        }

    }

    public void show() {
        // With a finishing activity nothing is shown and no listener is called.
        if (!activity.isFinishing()) {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(activity);

            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(titolo);
            // A copy of listaBoolean supplies the initial checks, so toggles left with Cancel are
            // not kept; toggles are handled by this.
            alt_bld.setMultiChoiceItems(listaString, listaBoolean.clone(), this);

            // OK is handled by this object's two-argument onClick.
            alt_bld.setPositiveButton(activity.getResources().getString(R.string.ok), this);

            alt_bld.setNegativeButton(activity.getResources().getString(R.string.cancella), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the Cancel button reports onDismissed. A back press closes the dialog
                    // without any listener call.
                    dialog.dismiss();
                    if (onItemClicked != null)
                        onItemClicked.onDismissed();
                }
            });
            AlertDialog alert = alt_bld.create();

            alert.show();
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK button: pairs are rebuilt from the list view's checked state, in the original order,
        // and kept as the checks of the next show.
        ListView list = ((AlertDialog) dialog).getListView();
        LinkedList<Pair<String, Boolean>> listaOut;

        listaOut = new LinkedList<Pair<String, Boolean>>();
        for (int i = 0; i < list.getCount(); i++) {
            listaBoolean[i] = list.isItemChecked(i);
            Pair<String, Boolean> p = new Pair<String, Boolean>(listaString[i], listaBoolean[i]);
            listaOut.add(p);
        }

        if (onItemClicked != null)
            onItemClicked.onConfirmed(listaOut);
    }

    /**
     * which is the position in the list. The new checked state is not passed on.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (onItemClicked != null) {
            onItemClicked.onItemSelected(which);
        }
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    public interface OnItemClicked {
        public void onConfirmed(LinkedList<Pair<String, Boolean>> lista);

        public void onItemSelected(int ID);

        public void onDismissed();
    }

}
