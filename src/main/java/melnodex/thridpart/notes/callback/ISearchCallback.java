package melnodex.thridpart.notes.callback;

import melnodex.thridpart.notes.bean.CJixinSearch;

import java.util.List;

/**
 * The results of a search in the local store, delivered on the main thread.
 */
public interface ISearchCallback {
    /** The groups found (by name or by a note's text). */
    void onSearchGroup(List<CJixinSearch> list);

    /** The customers found by name. */
    void onSearchCustomer(List<CJixinSearch> list);

    /** How many groups the key finds in all. */
    void onSearchGroupCount(long count);
}
