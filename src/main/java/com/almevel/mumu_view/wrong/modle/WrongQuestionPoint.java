/*
 * A knowledge point with an id, a name and a checked flag. Equality and hashing use only pointId,
 * so lists and sets treat points with the same id as one, whatever their name or checked state.
 */
package com.almevel.mumu_view.wrong.modle;

/**
 * 知识点，按 pointId 判断相等
 */
public class WrongQuestionPoint {
    private String pointId;
    private String pointName;
    /**
     * Transient, so Java serialization skips it; a new point starts unchecked.
     */
    private transient boolean checked;

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // The receiver's pointId must be non-null, because equals is called on it.
        return o instanceof WrongQuestionPoint && pointId.equals(((WrongQuestionPoint) o).pointId);
    }

    @Override
    public int hashCode() {
        return pointId.hashCode();
    }
}
