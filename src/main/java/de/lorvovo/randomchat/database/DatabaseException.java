/*
 * A checked exception with no message, cause or fields of its own.
 */
package de.lorvovo.randomchat.database;

public class DatabaseException extends Exception {
}
