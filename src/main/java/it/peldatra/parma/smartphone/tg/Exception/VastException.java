/*
 * Checked exception declaring no members, so it carries only the default no-argument constructor.
 */
package it.peldatra.parma.smartphone.tg.Exception;

public class VastException extends Exception {

}
