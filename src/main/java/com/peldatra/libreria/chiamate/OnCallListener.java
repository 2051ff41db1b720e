/*
 * Callbacks for a ChiamataRest: onCallDone returns true to report an error, and the base onError
 * clears onErrorOverridden.
 */
package com.peldatra.libreria.chiamate;

import com.peldatra.libreria.custom.caricamenti.Caricamento;

public abstract class OnCallListener {

    boolean onErrorOverridden = true;

    public abstract void onPreCall(Caricamento caricamento);

    public abstract void onPostCall();

    public abstract boolean onCallDone(String json);

    public void onError() {
        onErrorOverridden = false;
    }

}
