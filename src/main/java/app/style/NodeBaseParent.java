package app.style;

/**
 * The root of the style nodes: its flags.
 */
public abstract class NodeBaseParent {
    /**
     * Set once by the constructor. Subclasses can read it but not change it.
     */
    protected final int flags;

    protected NodeBaseParent(int flags) {
        this.flags = flags;
    }
}
