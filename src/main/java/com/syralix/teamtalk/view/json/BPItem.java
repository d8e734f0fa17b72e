/*
 * Immutable, serializable row model that carries an int type plus a title part and a content part.
 * The constructor stores all three exactly as passed, so nothing checks which part is set or
 * whether the type matches it.
 */
package com.syralix.teamtalk.view.json;

import java.io.Serializable;

public class BPItem implements Serializable {
    public final int type;
    public final TitleItem titleItem;
    public final ContentItem contentItem;

    public BPItem(int type, TitleItem titleItem, ContentItem contentItem) {
        this.type = type;

        this.titleItem = titleItem;
        this.contentItem = contentItem;
    }

    public static class TitleItem implements Serializable{
        public final String name;

        public TitleItem(String name){
            this.name = name;
        }
    }

    public static class ContentItem implements Serializable{
        public final String title;
        public final BpBean bpBean;
        /**
         * Stored as passed, with no range check here.
         */
        public final int bpPosition;
        /**
         * The selection, edit and batch flags are fixed at construction, so changing a row's state
         * means building a new ContentItem.
         */
        public final boolean isSelected;
        public final boolean isEditState;
        public final boolean isBatchState;

        public ContentItem(String title, BpBean bpBean, int bpPosition, boolean isSelected, boolean isEditState, boolean isBatchState) {
            this.title = title;
            this.bpBean = bpBean;
            this.bpPosition = bpPosition;
            this.isSelected = isSelected;
            this.isEditState = isEditState;
            this.isBatchState = isBatchState;
        }
    }
}
