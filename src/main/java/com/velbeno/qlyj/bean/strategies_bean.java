/*
 * Models the strategy list reply: data.lists holds summaries with an id, title, thumb and view
 * figure. The same ListsBean type is reused inside myStrategies_bean items.
 */
package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  攻略列表
 ****************************************************************/

public class strategies_bean extends All_bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so iterating getLists() needs a check first.
         */
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * Any change to these fields also changes what each myStrategies_bean item carries.
         */
        public static class ListsBean {
            private int id;
            private String title;
            /**
             * thumb is held as a String; no image loading happens here.
             */
            private String thumb;
            /**
             * view is an int, 0 when never set.
             */
            private int view;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getView() {
                return view;
            }

            public void setView(int view) {
                this.view = view;
            }
        }
    }
}
