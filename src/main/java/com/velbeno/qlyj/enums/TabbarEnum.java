/*
 * Declares three plain constants with no fields or methods.
 */
package com.velbeno.qlyj.enums;

public enum TabbarEnum {
    HOMEPAGE, MESSAGE, PERSONAL
}
