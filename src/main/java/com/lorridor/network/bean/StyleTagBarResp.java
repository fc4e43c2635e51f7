/*
 * Wraps the single JSON array under the key "tagBar" as a list of StyleTagBar, which is a
 * different element type from the TagBar list in StyleListResp.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.StyleTagBar;

import java.io.Serializable;
import java.util.List;

public class StyleTagBarResp implements Serializable {
    @Expose
    @SerializedName("tagBar")
    private List<StyleTagBar> tagBars;

    public List<StyleTagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<StyleTagBar> tagBars) {
        this.tagBars = tagBars;
    }
}
