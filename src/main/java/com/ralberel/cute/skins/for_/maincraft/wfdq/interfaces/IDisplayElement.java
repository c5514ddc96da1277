/*
 * Single-method contract for an element that can be told to display itself.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

public interface IDisplayElement {

    public void displayElement();
}
