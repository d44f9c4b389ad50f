// Stand-in for RxPermissions' Permission as bundled in PictureSelector 2.x (not served here).
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
