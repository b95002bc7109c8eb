package app.common.callbacks;

/** A relative anchor point, centred (0.5, 0.5) by default. */
public final class Anchor
{
    /**
     * Relative anchor position along x. It defaults to 0.5, as does y.
     */
    public float anchorX;
    public float anchorY;

    public Anchor() {
        this.anchorX = 0.5f;
        this.anchorY = 0.5f;
    }

}
