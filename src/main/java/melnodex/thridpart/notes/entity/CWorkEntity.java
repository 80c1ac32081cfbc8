/*
 * Typed reply for calls whose data is a list of templates; getData returns the list as it was set,
 * or null until then.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Server reply holding a team's templates in data.
 */
public class CWorkEntity extends BaseEntity {
    private List<CWorkTemplate> data;

    public List<CWorkTemplate> getData() {
        return data;
    }

    public void setData(List<CWorkTemplate> data) {
        this.data = data;
    }
}
