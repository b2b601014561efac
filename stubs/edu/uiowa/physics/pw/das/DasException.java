// Stand-in for the das library's checked exception.
package edu.uiowa.physics.pw.das;

public class DasException extends Exception {
}
