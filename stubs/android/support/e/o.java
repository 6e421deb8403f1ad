/*
 * Working replacement for the support library's transition listener: b(transition) when it ends.
 */
package android.support.e;

public interface o {
    void b(Transition transition);
}
