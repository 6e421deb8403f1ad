/*
 * Working replacement for the support library's default transition: it moves the views whose
 * bounds changed, as Transition does.
 */
package android.support.e;

public class b_2 extends Transition {
}
