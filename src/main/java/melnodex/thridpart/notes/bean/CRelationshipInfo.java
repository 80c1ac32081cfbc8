/*
 * Declares a bean type with nothing in it: no fields, no methods.
 */
package melnodex.thridpart.notes.bean;

public class CRelationshipInfo {
}
