/*
 * One filter option: a fixed name and data, plus a selected flag that can change.
 */
package com.almevel.mumuclass.lib_common.entity;

/**
 * 筛选的一个选项：显示的名称、对应的数据和是否选中
 */
public class QuestionFilterBean {
    private String name;
    /**
     * Untyped: readers must cast it back to the type that was stored, and a wrong cast throws
     * ClassCastException at run time.
     */
    private Object data;
    private boolean selected;

    public QuestionFilterBean(String name, Object data, boolean selected) {
        this.name = name;
        this.data = data;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
