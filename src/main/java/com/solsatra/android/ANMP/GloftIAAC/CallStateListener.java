/*
 * Copies each call state change into the static GLiveMain.callState, where other app code can read
 * it, before handing the change to the base PhoneStateListener.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener
{
    final GLiveMain main;

    CallStateListener(GLiveMain a_main)
    {
        main = a_main;
    }

    public final void onCallStateChanged(int state, String incomingNumber)
    {
        GLiveMain.callState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
