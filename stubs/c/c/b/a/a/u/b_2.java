package c.c.b.a.a.u;

/**
 * Stand-in for the ads SDK's start-up status.
 */
public class b_2 {
}
