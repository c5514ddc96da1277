/*
 * Callback asking a host to open a screen by tag, optionally adding it to the back stack.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

public interface NavigationListener {
    void openScreen(String tag, boolean addToBackStack);
}
