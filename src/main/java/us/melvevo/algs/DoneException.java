/*
 * Thrown to unwind a recursive search at once when the goal is reached.
 */
package us.melvevo.algs;

public class DoneException extends Throwable {

}
