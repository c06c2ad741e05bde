/*
 * Working stand-in for butterknife.Unbinder (ButterKnife 10): releases the views a bind call set.
 */
package butterknife;

public interface Unbinder {

    void unbind();

    Unbinder EMPTY = () -> { };
}
