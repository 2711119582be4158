package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle/CSJ's constants (an ad service that can't be had here).
 */
public class TTAdConstant {

    /** The scene a full-screen video is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
