package c.c.b.a.a;

/**
 * Stand-in for the ads SDK's ad request.
 */
public class e {
    public e(a_2 builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static class a_2 {
    }
}
