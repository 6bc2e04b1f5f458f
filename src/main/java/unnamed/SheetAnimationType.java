/*
 * Entrance animation choices that PrimarySweetSheet.playAnimation switches on.
 */
package unnamed;

public enum SheetAnimationType {
    DuangLayoutAnimation,
    DuangAnimation,
    AlphaAnimation,
    Custom
}
