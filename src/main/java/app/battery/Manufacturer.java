/*
 * Lists device makers, each with a lowercase brand string. GOOGLE's string is "pixel" rather than
 * its constant name, and GENERIC maps to "generic".
 */
package app.battery;

public enum Manufacturer {
    SAMSUNG("samsung"),
    XIAOMI("xiaomi"),
    ONEPLUS("oneplus"),
    OPPO("oppo"),
    VIVO("vivo"),
    REALME("realme"),
    HUAWEI("huawei"),
    GOOGLE("pixel"),
    MOTOROLA("motorola"),
    LG("lg"),
    SONY("sony"),
    ASUS("asus"),
    NOKIA("nokia"),
    GENERIC("generic");

    public final String brand;

    Manufacturer(String str) {
        this.brand = str;
    }
}
