/*
 * Callback interface whose single method hands an implementer a text string.
 */
package com.zalnera.ease_lib.features.scroll_buttons;

public interface ScrollButtonsListener {
    public void onText(String text);
}
