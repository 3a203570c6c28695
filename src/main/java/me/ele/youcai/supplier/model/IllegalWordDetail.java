/*
 * Reports whether submitted text contained prohibited words, and which ones.
 */
package me.ele.youcai.supplier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IllegalWordDetail implements Serializable {

    /**
     * The JSON key is spelled "inillegalWord", all lower case up to the W.
     */
    @SerializedName("inillegalWord") private boolean inIllegalWord;

    @SerializedName("illegalWords") private List<String> illegalWords;

    public boolean isInIllegalWord() {
        return inIllegalWord;
    }

    public List<String> getIllegalWords() {
        // Never returns null; on the first call an empty list is created and kept.
        if (illegalWords == null) {
            illegalWords = new ArrayList<>();
        }
        return illegalWords;
    }
}
