package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

/**
 * Callback to show the screen or tab with this id, or else a fragment of this type and value;
 * isNew adds it to the ids that Back steps through.
 */
public interface FragmentListener {
    void changeFragment(String id, boolean isNew, String type, String value);
}
