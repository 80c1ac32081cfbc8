/*
 * Empty class with no fields or methods; it carries no data.
 */
package melnodex.thridpart.notes.bean;

public class CSignInConfig {
}
