/*
 * Contract for a detail record: a numeric id plus title, subtitle, module and data text. Each
 * field has a getter and a setter.
 */
package org.valrotor.baselib.view;

public interface IDetailsContent {

    void setId(long id);

    Long getId();

    String getTitle();

    String getSubtitle();

    String getModule();

    String getData();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setModule(String module);

    void setData(String data);
}
