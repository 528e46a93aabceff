/*
 * Tests whether a drawable state array holds one state value, using a linear scan.
 */
package ripple;

/**
 * Helpers for drawable state sets.
 */
public class StateUtils {

    public static boolean contains(int[] states, int state) {
        // A null array counts as holding nothing and yields false.
        if (states != null) {
            for (int s : states) {
                if (s == state) {
                    return true;
                }
            }
        }
        return false;
    }
}
