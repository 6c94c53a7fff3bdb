/*
 * A tree of chapter choices: a chapter holds sections, and each section has a title and a list of
 * items. Each item has an id, a name and a selected flag. Items count as equal by id alone, so
 * contains or remove on a list of items matches any item with the same id.
 */
package com.almevel.mumu_view.wrong.modle;

import java.util.List;

/**
 * 错题的章节：分节，每节有可选的章节项
 */
public class WrongQuestionChapter {
    private List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }

    public static class Section {
        private String title;
        private List<Item> items;

        public String getTitle() {
            return title;
        }

        public List<Item> getItems() {
            return items;
        }

        /**
         * 章节项，按 id 判断相等
         */
        public static class Item {
            private String id;
            private String name;
            /**
             * Transient, so Java serialization skips it; each new item starts unselected.
             */
            private transient boolean selected;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public boolean equals(Object o) {
                // Only id is compared, so items with different names or selected flags are equal
                // when their ids match. The receiver's id must be non-null.
                return o instanceof Item && id.equals(((Item) o).id);
            }

            @Override
            public int hashCode() {
                // Hashes id only, matching equals, so hash-based sets and maps treat items with
                // the same id as one key.
                return id.hashCode();
            }
        }
    }
}
