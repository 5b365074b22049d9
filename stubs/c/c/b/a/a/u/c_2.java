package c.c.b.a.a.u;

/**
 * Stand-in for the ads SDK's start-up callback.
 */
public interface c_2 {
    void a(b_2 initializationStatus);
}
