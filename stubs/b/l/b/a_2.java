package b.l.b;

/**
 * Stand-in for the support library's transaction made from a fragment manager.
 */
public class a_2 extends k0 {
    public a_2(c0 fragmentManager) {
        super(fragmentManager.manager.beginTransaction());
    }
}
