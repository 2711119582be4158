/*
 * Keeps one eager, process-wide loader whose preload writes a single line and creates or caches no
 * ad object.
 */
package com.lannevel.union.sdk.manager;

import android.util.Log;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * The union's ad loader. The ad servers are not part of this project, so a preload request is
 * written to the log (tag UAD_LOG) with the slot instead of being sent.
 */
public class AdLoaderManager {

    private static final AdLoaderManager INSTANCE = new AdLoaderManager();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    /** Asks the waterfall for the slot's next interstitial. */
    public void preloadInteractionAdWf(UnionAdSlot slot) {
        // A null slot logs "null" instead of throwing.
        Log.d("UAD_LOG", "preload interaction wf " + (slot != null ? slot.getCodeId() : null));
    }
}
