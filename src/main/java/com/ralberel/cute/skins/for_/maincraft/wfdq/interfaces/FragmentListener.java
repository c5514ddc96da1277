package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

/**
 * Callback to swap the shown fragment by tag, optionally onto the back stack.
 */
public interface FragmentListener {
    void changeFragment(String tagFragment, boolean addToBackStack, String title, String subTitle);
}
