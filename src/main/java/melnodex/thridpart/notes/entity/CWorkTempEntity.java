/*
 * Typed reply whose data is a CWorkTemp, which pairs a count with a template list; getData is null
 * until it is set.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Server reply holding the default templates and the number of the team's own templates in data.
 */
public class CWorkTempEntity extends BaseEntity {
    private CWorkTemp data;

    public CWorkTemp getData() {
        return data;
    }

    public void setData(CWorkTemp data) {
        this.data = data;
    }

    public static class CWorkTemp {
        /**
         * Set separately from templates, so it need not equal templates.size(); it stays 0 when it
         * is never set.
         */
        private int count;
        private List<CWorkTemplate> templates;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CWorkTemplate> getTemplates() {
            return templates;
        }

        public void setTemplates(List<CWorkTemplate> templates) {
            this.templates = templates;
        }
    }
}
