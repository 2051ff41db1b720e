/*
 * Checked exception with no members, so only the implicit no-argument constructor exists.
 */
package it.peldatra.parma.smartphone.tg.Exception;

public class SizeException extends Exception {

}
