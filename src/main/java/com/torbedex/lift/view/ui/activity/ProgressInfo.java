/*
 * Holds pixel sizes for a progress view, converted from ratios by multiplying them by the screen
 * density.
 */
package com.torbedex.lift.view.ui.activity;

class ProgressInfo {

    int width;
    int height;
    int offset;
    int padding;
    final AchievementActivity activity;

    ProgressInfo(AchievementActivity achievementactivity, float density, float widthRatio, float heightRatio, int paddingRatio, int goalOffset) {
        activity = achievementactivity;
        // The casts truncate: density 2.75 gives width 275 for a widthRatio of 100, and height 28
        // for a heightRatio of 10.5. The offset is stored unscaled.
        width = (int) (density * widthRatio);
        height = (int) (density * heightRatio);
        padding = (int) (paddingRatio * density);
        offset = goalOffset;
    }
}
