package melnodex.thridpart.notes.bean;

/**
 * The extra data of a work template.
 */
public class CWorkExtraData {
}
