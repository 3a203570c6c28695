/*
 * Pair of a text and an enabled flag, both set once in the constructor and never changed
 * afterwards.
 */
package me.ele.youcai.supplier.bu.order.svc;

class TextFlag {
    private String text;
    private boolean enabled;

    TextFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
