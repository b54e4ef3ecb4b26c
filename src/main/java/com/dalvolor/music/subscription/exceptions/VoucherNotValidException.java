/*
 * Declares a checked exception that adds no fields, constructors or behaviour.
 */
package com.dalvolor.music.subscription.exceptions;

public class VoucherNotValidException extends Exception {
}
