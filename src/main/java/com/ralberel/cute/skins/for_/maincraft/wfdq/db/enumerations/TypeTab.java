/*
 * Eight constants with no fields or methods; declaration order fixes each ordinal.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.db.enumerations;

public enum TypeTab {
    LIST,
    CONTACTS,
    SINGLEPAGE,
    RSS,
    AUDIO,
    VIDEO,
    IMAGE,
    MAIL,
}
