package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CArchiveCustomer;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding the archived group in data.
 */
public class ArchiveCustomerEntity extends BaseEntity {
    private CArchiveCustomer data;

    public CArchiveCustomer getData() {
        return data;
    }
}
