package com.dravevex.pubmed.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the exercise screen. itemType 0 is the progress row, 1 the title, 2 and 3 a chosen
 * (3: wrong) option, 4 a titled block and 5 a section line whose sectionType is 0 right, 1 wrong
 * or 2 undetermined. content stays null for types 0 and 5.
 */
public class TitleItem implements MultiItemEntity {
    private int itemType;
    private String title;
    private String content;
    private int sectionType;

    /**
     * This is for rows with no text: title and content stay null.
     */
    public TitleItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * title stays null with this constructor.
     */
    public TitleItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public TitleItem(int itemType, String title, String content) {
        this.itemType = itemType;
        this.title = title;
        this.content = content;
    }

    /**
     * This is for section lines (type 5). title and content stay null.
     */
    public TitleItem(int itemType, int sectionType) {
        this.itemType = itemType;
        this.sectionType = sectionType;
    }

    /**
     * The multi-item adapter uses this value to pick the row layout, so it must match a registered
     * type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSectionType() {
        return sectionType;
    }
}
