package melnodex.thridpart.notes.bean;

public class CArchiveCustomer {
}
