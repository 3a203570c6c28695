/*
 * Holds five immutable colour ints for the photo chooser, made only through its Builder: title
 * text, title background, label, pressed label and pressed background. Each Builder field starts
 * with a default, so build() works without any setter being called. Several setters are second
 * names that write the same field as another setter; whichever of the pair is called last wins.
 */
package me.ele.photochooser.photo;

import android.graphics.Color;

/**
 * Colours of the chooser: the title bar, and the option labels in their normal and pressed state.
 */
public class ThemeConfig {

    private final int titleColor;
    private final int titleBgColor;
    private final int labelColor;
    private final int labelPressedColor;
    private final int pressedColor;

    /**
     * Values are copied at build time, so later Builder calls do not change a ThemeConfig already
     * built.
     */
    private ThemeConfig(Builder builder) {
        this.titleColor = builder.titleColor;
        this.titleBgColor = builder.titleBgColor;
        this.labelColor = builder.labelColor;
        this.labelPressedColor = builder.labelPressedColor;
        this.pressedColor = builder.pressedColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getLabelPressedColor() {
        return labelPressedColor;
    }

    /**
     * Background of an option while it is pressed.
     */
    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * The toolbar/checked/selected/button setters are the same colours under their other names:
     * toolbar = title background, checked = label, selected = pressed background, button = pressed
     * label.
     */
    public static class Builder {
        /**
         * Default colours, used when the matching setter is never called.
         */
        private int titleColor = Color.WHITE;
        private int titleBgColor = Color.parseColor("#607D8B");
        private int labelColor = Color.parseColor("#333333");
        private int labelPressedColor = Color.parseColor("#333333");
        private int pressedColor = Color.parseColor("#EEEEEE");

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder setToolbarColor(int color) {
            return setTitleBgColor(color);
        }

        public Builder setLabelColor(int color) {
            this.labelColor = color;
            return this;
        }

        public Builder setCheckedColor(int color) {
            return setLabelColor(color);
        }

        /**
         * Despite its name, this sets the pressed background of an option row.
         */
        public Builder setFabPressedColor(int color) {
            this.pressedColor = color;
            return this;
        }

        public Builder setSelectedColor(int color) {
            return setFabPressedColor(color);
        }

        public Builder setLabelPressedColor(int color) {
            this.labelPressedColor = color;
            return this;
        }

        public Builder setButtonColor(int color) {
            return setLabelPressedColor(color);
        }

        /**
         * Each call returns a new instance, so one Builder can make several configs.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
