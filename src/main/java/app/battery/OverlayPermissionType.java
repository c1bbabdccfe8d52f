/*
 * Pairs each overlay-related permission kind with a title string resource and a string key.
 */
package app.battery;

public enum OverlayPermissionType {
    OVERLAY(2131952070, "overlay"),
    ADDITIONAL_PERMS(2131951650, "overlay_additional_permissions");

    public final String key;
    public final int titleRes;

    OverlayPermissionType(int i, String str) {
        this.key = str;
        this.titleRes = i;
    }
}
