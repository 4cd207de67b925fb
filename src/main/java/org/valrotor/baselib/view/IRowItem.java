package org.valrotor.baselib.view;

/**
 * Interface implemented by items which are rendered in lists.
 */
public interface IRowItem extends IRowElement {

    /**
     * Boxed id, so null can stand for an item with no stored row; RowItemEmpty always returns null
     * here.
     */
    Long getId();

    void setId(Long id);

    String getTitle();

    void setTitle(String title);

    String getSubtitle();

    void setSubtitle(String subtitle);

    /**
     * Module the item belongs to; RowItemEmpty reports MODULE_GENERAL and ignores changes.
     */
    String getModule();

    void setModule(String module);
}
