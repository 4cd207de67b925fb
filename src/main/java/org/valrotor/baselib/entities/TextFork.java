package org.valrotor.baselib.entities;

/**
 * One part of a split text and whether it is highlighted
 */
public class TextFork {

    /**
     * Starts without text and without highlight. Callers set both fields independently.
     */
    private String textPart = null;
    private boolean highlight = false;

    public String getTextPart() {
        return textPart;
    }

    public void setTextPart(String textPart) {
        this.textPart = textPart;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
