/*
 * Working stand-in for per.goweii.anylayer.Align (AnyLayer 3.x): where a popup sits against its
 * target view. Only the values the app uses are here.
 */
package per.goweii.anylayer;

public final class Align {

    private Align() {
    }

    /** Which side of the target the popup is placed on: VERTICAL is above or below it. */
    public enum Direction {
        VERTICAL
    }

    /** Horizontal placement: CENTER lines up the popup's centre with the target's centre. */
    public enum Horizontal {
        CENTER
    }

    /** Vertical placement: BELOW puts the popup's top at the target's bottom. */
    public enum Vertical {
        BELOW
    }
}
